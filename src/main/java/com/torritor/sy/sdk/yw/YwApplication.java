/*
 * Initialises YwSDK once per process, when the application is created, before any activity starts.
 */
package com.torritor.sy.sdk.yw;

import android.app.Application;

import com.torritor.sy.sdk.YwSDK;

/**
 * The Application of a yw-platform app: it starts YwSDK.
 */
public class YwApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YwSDK.getInstance().init(this);
    }
}
