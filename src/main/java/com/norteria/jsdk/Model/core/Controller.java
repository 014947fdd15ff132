/*
 * Declares the operations a game calls on the SDK: forwarding of application and activity
 * lifecycle events, initialization, user and role data, payment, logout and account switching,
 * event reporting, ads, the floating widget, VIP checks, and anti-indulgence and real-name
 * prompts. Most asynchronous results come back through IJcallBack or CallbackListener arguments
 * rather than return values. Separate setters register the listeners for logout, account switching
 * and the pay page.
 */
package com.norteria.jsdk.Model.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norteria.jsdk.Model.AdParams;
import com.norteria.jsdk.Model.CallbackListener;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.Model.IAPI.LogoutCallback;
import com.norteria.jsdk.OpenGamePayPageListener;

import java.util.HashMap;

public interface Controller {
    void initApplicationAttachBaseContext(Context base, Application application);

    void initApplicationOnTerminate(Application application);

    void initApplicationOnConfigurationChanged(Application application, Configuration newConfig);

    void initBuglyReport(Application application);

    void initBuglyReport(Context context);

    void initUserInfo(String token, String userId, String userName);

    @Deprecated
    void initRoleInfo(HashMap<String, Object> map);

    void updateRoleInfo(Activity activity, HashMap<String,String> map, IJcallBack iJcallBack);

    /**
     * Takes the activity the SDK is started from, an orientation value and whether account
     * switching is offered; the outcome arrives on jcallBack.
     */
    void init(Activity mContext, int orientation, boolean supportSwitching, IJcallBack jcallBack);

    void onShowFloatWidget(Activity activity);

    /**
     * The boolean return is the only result of the call; the second overload also receives the
     * current activity.
     */
    boolean logReport(int event, HashMap<String, String> info);

    boolean logReport(Activity activity, int event, HashMap<String, String> info);

    void showStimulateAd(Activity activity, AdParams info);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Of the two onNewIntent forms, only the second also passes the activity that received the
     * intent.
     */
    void onNewIntent(Intent intent);

    void onNewIntent(Activity activity, Intent intent);

    void onBackPressed(Activity context);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void logout(boolean restartLogin);

    /**
     * The no-argument form always passes false for restartLogin, so a caller wanting the true path
     * must call logout(true).
     */
    default void logout() {
        logout(false);
    }

    void switchingAccount(Activity activity);

    void onActivityResult(Activity mContext, int requestCode, int resultCode, Intent data);

    /**
     * Order details travel in an untyped map, so their keys and value types are not checked by
     * this interface.
     */
    void onPay(Activity mContext, HashMap<String, Object> hashMap, IJcallBack jcallBack);

    void getDeviceId(Context context, IJcallBack jcallBack);

    void onBackGameEntranceBefore();

    void onCloseFloatWidget();

    void setLogoutCallback(LogoutCallback logoutCallback);

    void setSwitchingAccountCallBack(IJcallBack switchingAccountCallBack);

    void setStartSwitchingAccountCallback(IJcallBack startSwitchingAccountCallback);

    void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener);

    void isVIP(String userId, CallbackListener<Boolean> callback);

    void showVIPCustomerWindow(Context context);

    Activity getInitContext();

    /**
     * Unlike onCreate(Activity, Bundle), this form passes no saved-state bundle.
     */
    void onCreate(Activity activity);

    void showTrigAntiIndulgence(Activity activity, int status, IJcallBack callsBack);

    void setRealNameCallbackListener(Activity activity, IJcallBack realNameCallBack);

    /**
     * Generic entry point where actionCode selects the action, params carries its arguments and
     * callBack receives the outcome.
     */
    void invokeAction(Activity activity, int actionCode, Bundle params, IJcallBack callBack);
}
