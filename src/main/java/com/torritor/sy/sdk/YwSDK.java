/*
 * Binds the sy SDK to the yw flavour's BuildConfig settings and keeps one eagerly created
 * instance, which getInstance() returns.
 */
package com.torritor.sy.sdk;

import com.torritor.sy.sdk.core.SySDK;
import com.torritor.sy.sdk.yw.BuildConfig;

/**
 * The sy SDK of the yw flavour.
 */
public final class YwSDK extends SySDK {
    private static final YwSDK INSTANCE = new YwSDK();

    private YwSDK() {
        super(BuildConfig.HOST_CONFIG, BuildConfig.DEBUG_HOST_CONFIG_MAP, BuildConfig.DEFAULT_URL_SUFFIX);
    }

    public static YwSDK getInstance() {
        return INSTANCE;
    }
}
