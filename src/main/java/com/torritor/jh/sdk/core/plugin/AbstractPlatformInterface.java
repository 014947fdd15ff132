/*
 * Default PlatformInterface implementation whose methods do nothing, so a platform plugin
 * overrides only the lifecycle, account, ad and application hooks it needs. The two exceptions are
 * showSplashView, which finishes the splash at once, and getDebugConfig, which returns null.
 * Callbacks passed to the other methods are not called by these defaults.
 */
package com.torritor.jh.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.jh.sdk.core.entity.Report;
import com.torritor.jh.sdk.core.entity.RequestParams;
import com.torritor.jh.sdk.core.entity.RoleMessage;
import com.torritor.jh.sdk.core.listener.CallbackListener;
import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.listener.JhExitCallback;
import com.torritor.jh.sdk.core.listener.LogoutListener;
import com.torritor.jh.sdk.core.listener.RequestOAIDCallback;
import com.torritor.jh.sdk.core.listener.SplashFinish;
import com.torritor.jh.sdk.core.listener.SwitchAccountListener;

/**
 * Abstract although it declares no abstract methods of its own, so it can only be instantiated
 * through a subclass.
 */
public abstract class AbstractPlatformInterface implements PlatformInterface {
    @Override
    public void initUserInfo(Activity context, String token, String userID, String userName) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onCreate(Activity context, Bundle saveInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {

    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onStop(Activity context) {

    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {

    }

    @Override
    public void onBackPressed(Activity context) {

    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchAccount) {

    }

    @Override
    public void setLogoutListener(LogoutListener logoutListener) {

    }

    @Override
    public void switchingAccount(Activity context) {

    }

    /**
     * Leaves callbackListener uncalled, so a caller waiting on the VIP answer gets none unless a
     * subclass overrides this.
     */
    @Override
    public void isVIP(CallbackListener<Boolean> callbackListener) {

    }

    @Override
    public void reportedData(Report report, RoleMessage message) {

    }

    /**
     * The OAID callback is not called here either.
     */
    @Override
    public void getDeviceId(Context context, RequestOAIDCallback oaidCallback) {

    }

    @Override
    public void onShowFloatWidget(Activity context) {

    }

    @Override
    public void onCloseFloatWidget() {

    }

    @Override
    public void showVIPCustomerWindow(Context context) {

    }

    @Override
    public void showStimulateAd(Activity context, RequestParams params) {

    }

    /**
     * Calling finish right away lets the launch flow go on when the platform has no splash screen;
     * a null splashFinish throws NullPointerException.
     */
    @Override
    public void showSplashView(Activity context, SplashFinish splashFinish) {
        splashFinish.finish();
    }

    @Override
    public void initApplicationAttachBaseContext(Context base, Application application) {

    }

    @Override
    public void initApplicationOnTerminate(Application application) {

    }

    @Override
    public void initApplicationOnConfigurationChanged(Application application, Configuration configuration) {

    }

    /**
     * Null means no debug configuration is offered, so callers must check for null before using
     * the result.
     */
    @Override
    public DebugConfig getDebugConfig() {
        return null;
    }

    /**
     * Finishes nothing and leaves callback uncalled; AppUtil.exitApp offers a full process exit a
     * subclass can use.
     */
    @Override
    public void exitApp(Activity context, JhExitCallback callback) {

    }
}
