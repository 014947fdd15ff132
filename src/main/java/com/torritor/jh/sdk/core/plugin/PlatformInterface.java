/*
 * Channel-side counterpart of JSdkController, covering the same application hooks, login, pay,
 * reports, ads, exit and activity events. The shape differs in a few places: it adds
 * getDebugConfig, declares the activity lifecycle methods itself instead of inheriting them, names
 * the payment method pay, and has neither a two-argument login nor an exitApp without callback.
 */
package com.torritor.jh.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.jh.sdk.core.entity.JhInitConfig;
import com.torritor.jh.sdk.core.entity.PayParams;
import com.torritor.jh.sdk.core.entity.Report;
import com.torritor.jh.sdk.core.entity.RequestParams;
import com.torritor.jh.sdk.core.entity.RoleMessage;
import com.torritor.jh.sdk.core.listener.CallbackListener;
import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.listener.InitCallback;
import com.torritor.jh.sdk.core.listener.JhExitCallback;
import com.torritor.jh.sdk.core.listener.LoginCallback;
import com.torritor.jh.sdk.core.listener.LogoutListener;
import com.torritor.jh.sdk.core.listener.PayResultListener;
import com.torritor.jh.sdk.core.listener.RequestOAIDCallback;
import com.torritor.jh.sdk.core.listener.SplashFinish;
import com.torritor.jh.sdk.core.listener.SwitchAccountListener;

/**
 * What a channel platform does for the aggregation layer; AbstractJSdkController forwards to it.
 */
public interface PlatformInterface {
    void initApplicationOnCreate(Application application);

    void initApplicationAttachBaseContext(Context base, Application application);

    void initApplicationOnTerminate(Application application);

    void initApplicationOnConfigurationChanged(Application application, Configuration configuration);

    /**
     * The platform supplies its own debug settings here; JhGlobalUtils keeps a separate
     * platformDebugConfig slot next to debugConfig.
     */
    DebugConfig getDebugConfig();

    void showSplashView(Activity context, SplashFinish splashFinish);

    void init(Activity context, JhInitConfig config, InitCallback callback);

    /**
     * login takes no callback, so login results can only reach the callback set here.
     */
    void setLoginCallback(LoginCallback callback);

    void login(Activity context);

    void initUserInfo(Activity context, String token, String userID, String userName);

    /**
     * The listener receives the payment's JhPayResult and a message.
     */
    void pay(Activity context, PayParams params, PayResultListener listener);

    void logout(boolean restartLogin);

    void setSwitchingAccountListener(SwitchAccountListener switchAccount);

    void setLogoutListener(LogoutListener logoutListener);

    void switchingAccount(Activity context);

    void isVIP(CallbackListener<Boolean> callbackListener);

    void reportedData(Report report, RoleMessage message);

    void getDeviceId(Context context, RequestOAIDCallback oaidCallback);

    void onShowFloatWidget(Activity context);

    void onCloseFloatWidget();

    void showVIPCustomerWindow(Context context);

    void showStimulateAd(Activity context, RequestParams params);

    /**
     * The only exit variant here, so the caller always supplies a callback.
     */
    void exitApp(Activity context, JhExitCallback callback);

    /**
     * Activity events follow, with onRestart among them rather than in a separate group.
     */
    void onCreate(Activity context, Bundle saveInstanceState);

    void onStart(Activity context);

    void onRestart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onNewIntent(Activity context, Intent intent);

    void onBackPressed(Activity context);

    void onSaveInstanceState(Activity context, Bundle outState);

    void onConfigurationChanged(Activity context, Configuration newConfig);

    /**
     * Permission and activity results carry Android's request code, which matches them to the
     * request that caused them.
     */
    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
