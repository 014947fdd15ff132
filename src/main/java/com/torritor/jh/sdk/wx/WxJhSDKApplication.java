/*
 * Application subclass that lets its superclass handle each of the four lifecycle callbacks shown,
 * then forwards the same callback to the JWxSDK singleton.
 */
package com.torritor.jh.sdk.wx;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.torritor.jh.sdk.JWxSDK;
import com.torritor.jh.sdk.core.lib.application.JSdkChannelApplication;

public class WxJhSDKApplication extends JSdkChannelApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed before any class from a secondary dex file loads, so it
        // runs before the SDK's attach-time setup.
        MultiDex.install(this);
        JWxSDK.getInstance().initApplicationAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JWxSDK.getInstance().initApplicationOnCreate(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        JWxSDK.getInstance().initApplicationOnTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JWxSDK.getInstance().initApplicationOnConfigurationChanged(this, newConfig);
    }
}
