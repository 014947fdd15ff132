package com.torritor.sy.sdk.app.cps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torritor.jh.demo.sy.tt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jhWxTt";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: jhWxTt
  public static final String FLAVOR_channel = "tt";
  public static final String FLAVOR_operator = "jh";
  public static final String FLAVOR_platfrom = "wx";
  // Fields from the project(s)
  public static final String SDK_VERSION = "4.1.0";
  public static final String MAVEN_AAR_VERSION = "3.1.11";
}
