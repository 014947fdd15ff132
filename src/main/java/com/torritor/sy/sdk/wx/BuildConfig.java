package com.torritor.sy.sdk.wx;

import java.util.HashMap;
import java.util.Map;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.torritor.sy.sdk.wx";
  public static final String BUILD_TYPE = "release";
  public static final String MAVEN_AAR_VERSION = "3.1.11";
  public static final String DEFAULT_CONFIG = "configRelease";
  public static final String SDK_VERSION = "4.1.0";
  public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP =new HashMap<>();


  public static final Map<String, String> DEFAULT_URL_SUFFIX = new HashMap<String, String>() {{
      put("VIP_WINDOW", "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
      put("NEW_GAME", "/h5sdk/apiYellowLogin/newgames");
      put("ANTI_ADDICTION", "/h5sdk/client/antiIndulged");
      put("PAY", "/h5sdk/charge");
      put("FLOAT_BALL_FUN", "/h5sdk/floatWindow");
      put("CUSTOMER", "/h5sdk/suspend");
      put("GIFT", "/h5sdk/apiYellowLogin/arrived");
      put("LOGIN", "/h5sdk/client/login");
      put("PERSONAL", "/h5sdk/apiYellowLogin/personal");
  }};
  public static final Map<String, String> HOST_CONFIG = new HashMap<String, String>() {{
    put("CONFIG_NAME", "示例线上");
    put("AD_SERVER", "https://apithird.game-sdk.example/");
    put("sort", "3");
    put("LOG_SERVER", "https://h5.game-sdk.example/");
    put("SY_IPV6_SERVER", "https://h5-v6.game-sdk-v6.example/");
    put("SY_SERVER", "https://h5.game-sdk.example/");
    put("WEB_SERVER", "https://h5.game-sdk.example/");
  }};
  // "local": the stand-in server of stubs/ on this machine
  static {
    DEBUG_HOST_CONFIG_MAP.put("local", new HashMap<String, String>() {{
      put("CONFIG_NAME", "本机");
      put("AD_SERVER", "http://127.0.0.1:18090/");
      put("sort", "4");
      put("LOG_SERVER", "http://127.0.0.1:18090/");
      put("SY_IPV6_SERVER", "http://127.0.0.1:18090/");
      put("SY_SERVER", "http://127.0.0.1:18090/");
      put("WEB_SERVER", "http://127.0.0.1:18090/");
    }});
  }
}
