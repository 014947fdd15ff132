package com.torritor.jh.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The aggregation server's environments, shaped like the sy flavour settings. "local" is the
 * stand-in server of stubs/ on this machine.
 */
public final class BuildConfig {
    public static final String DEFAULT_CONFIG = "release";
    public static final Map<String, String> HOST_CONFIG = new HashMap<String, String>() {{
        put("CONFIG_NAME", "示例线上");
        put("JH_SERVER", "https://jh.game-sdk.example");
        put("sort", "1");
    }};
    public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<String, Map<String, String>>() {{
        put(DEFAULT_CONFIG, HOST_CONFIG);
        put("local", new HashMap<String, String>() {{
            put("CONFIG_NAME", "本机");
            put("JH_SERVER", "http://127.0.0.1:18090");
            put("sort", "2");
        }});
    }};
}
