/*
 * Binds the sy SDK to the wx flavour's BuildConfig settings and keeps one eagerly created
 * instance, which getInstance() returns.
 */
package com.torritor.sy.sdk;

import com.torritor.sy.sdk.core.SySDK;
import com.torritor.sy.sdk.wx.BuildConfig;

/**
 * The sy SDK of the wx flavour.
 */
public final class WxSDK extends SySDK {
    private static final WxSDK INSTANCE = new WxSDK();

    private WxSDK() {
        super(BuildConfig.HOST_CONFIG, BuildConfig.DEBUG_HOST_CONFIG_MAP, BuildConfig.DEFAULT_URL_SUFFIX);
    }

    public static WxSDK getInstance() {
        return INSTANCE;
    }
}
