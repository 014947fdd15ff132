/*
 * Application subclass that forwards its attach, create, terminate and configuration-change
 * callbacks to the UnionJSDK singleton, in each case after the superclass call.
 */
package com.norteria.jsdk.application;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.torritor.jh.sdk.core.lib.application.JSdkChannelApplication;
import com.norteria.jsdk.UnionJSDK;

public class JSDKApplication extends JSdkChannelApplication {

    private static final String TAG = "application test";
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before UnionJSDK is touched, so classes in secondary dex files can
        // load during its setup.
        MultiDex.install(this);
        UnionJSDK.getInstance().initApplicationAttachBaseContext(base,this);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        UnionJSDK.getInstance().initBuglyReport(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android normally calls onTerminate only in emulated processes, so this hook should not
        // be relied on for cleanup on devices.
        UnionJSDK.getInstance().initApplicationOnTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnionJSDK.getInstance().initApplicationOnConfigurationChanged(this,newConfig);
    }
}
