/*
 * Full surface a game drives: application hooks, splash and init, login and account callbacks,
 * payment, role reports, ads, exit and the activity events beyond ActivityLifecycle's six core
 * ones. Most methods take the current Activity, and results come back through listener types that
 * are either passed in or set beforehand.
 */
package com.torritor.jh.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torritor.jh.sdk.core.entity.JhInitConfig;
import com.torritor.jh.sdk.core.entity.PayParams;
import com.torritor.jh.sdk.core.entity.Report;
import com.torritor.jh.sdk.core.entity.RequestParams;
import com.torritor.jh.sdk.core.entity.RoleMessage;
import com.torritor.jh.sdk.core.listener.ActivityLifecycle;
import com.torritor.jh.sdk.core.listener.CallbackListener;
import com.torritor.jh.sdk.core.listener.InitCallback;
import com.torritor.jh.sdk.core.listener.JhExitCallback;
import com.torritor.jh.sdk.core.listener.LoginCallback;
import com.torritor.jh.sdk.core.listener.LogoutListener;
import com.torritor.jh.sdk.core.listener.PayResultListener;
import com.torritor.jh.sdk.core.listener.RequestOAIDCallback;
import com.torritor.jh.sdk.core.listener.SplashFinish;
import com.torritor.jh.sdk.core.listener.SwitchAccountListener;

/**
 * What a game calls on the aggregation SDK (JWxSDK/JYwSDK hand it out as a proxy).
 */
public interface JSdkController extends ActivityLifecycle {
    void initApplicationOnCreate(Application applicationContext);

    void initApplicationAttachBaseContext(Context base, Application referenceApp);

    void initApplicationOnTerminate(Application referenceApp);

    void initApplicationOnConfigurationChanged(Application referenceApp, Configuration newConfig);

    void showSplashView(Activity activity, SplashFinish listener);

    void init(Activity activity, JhInitConfig config, InitCallback initCallback);

    void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener);

    void setLogoutListener(LogoutListener logoutListener);

    /**
     * Login results go to the callback stored here, so it must be set before login(Activity)
     * unless the two-argument login is used.
     */
    void setLoginCallback(LoginCallback listener);

    void login(Activity activity);

    /**
     * Login whose result reaches the given callback.
     */
    default void login(Activity activity, LoginCallback callback) {
        // Registering first ensures the callback is in place before this login can report
        // anything.
        setLoginCallback(callback);
        login(activity);
    }

    void initUserInfo(Activity activity, String token, String userID, String userName);

    boolean isLogin();

    void switchingAccount(Activity activity);

    void onShowFloatWidget(Activity activity);

    /**
     * The outcome arrives through payResultListener as a JhPayResult with a message.
     */
    void onPay(Activity activity, PayParams params, PayResultListener payResultListener);

    void onCloseFloatWidget();

    void reportedData(Report info, RoleMessage roleMessage);

    /**
     * The answer is delivered through the callback's invoke, not returned.
     */
    void isVIP(CallbackListener<Boolean> vipIsCallback);

    void showVIPCustomerWindow(Context activity);

    void getDeviceId(Context ctx, RequestOAIDCallback callback);

    void logout(boolean restartLogin);

    void showStimulateAd(Activity activity, RequestParams params);

    void exitApp(Activity activity);

    /**
     * The second variant reports through an ExitEvent whether the player exited or cancelled.
     */
    void exitApp(Activity activity, JhExitCallback exitCallback);

    void registerLifecycle(FragmentActivity context);

    /**
     * Activity callbacks beyond ActivityLifecycle; forward each from the game's activity callback
     * of the same name.
     */
    void onRestart(Activity context);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Activity context, Bundle outState);

    void onConfigurationChanged(Activity context, Configuration newConfig);

    void onBackPressed(Activity context);
}
