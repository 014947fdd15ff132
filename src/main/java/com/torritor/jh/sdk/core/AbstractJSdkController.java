/*
 * Base controller that hands most SDK calls straight to a ThirdPlatform PlatformInterface, while
 * it keeps its own login state, a backend pay request and an activity lifecycle bridge. Subclasses
 * supply the host, a per-context JSdkConfig and the debug config, and initApplicationOnCreate
 * stores these in JhGlobalUtils before any platform setup. The userId set by initUserInfo and
 * cleared by logout decides isLogin and gates onPay. As an InvocationHandler it is also the target
 * of the proxies that the SDK entry classes build.
 */
package com.torritor.jh.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.auto.service.Auto;
import com.torritor.jh.sdk.core.api.Api;
import com.torritor.jh.sdk.core.api.EntityCallback;
import com.torritor.jh.sdk.core.api.PayResponse;
import com.torritor.jh.sdk.core.api.Resp;
import com.torritor.jh.sdk.core.entity.HostConfig;
import com.torritor.jh.sdk.core.entity.JhInitConfig;
import com.torritor.jh.sdk.core.entity.PayParams;
import com.torritor.jh.sdk.core.entity.Report;
import com.torritor.jh.sdk.core.entity.RequestParams;
import com.torritor.jh.sdk.core.entity.RoleMessage;
import com.torritor.jh.sdk.core.exception.JSdkApiException;
import com.torritor.jh.sdk.core.exception.JSdkException;
import com.torritor.jh.sdk.core.listener.ActivityLifecycle;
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
import com.torritor.jh.sdk.core.plugin.PlatformInterface;
import com.torritor.jh.sdk.core.plugin.ThirdPlatform;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import retrofit2.Call;

/**
 * @Package: com.torritor.jh.sdk.core
 */
public abstract class AbstractJSdkController implements JSdkController, InvocationHandler {

    protected abstract HostConfig hostConfig();

    protected abstract JSdkConfig params(Context ctx);

    public static final String TAG = "jh-sdk-core";

    /**
     * Raw user id from initUserInfo, kept before any prefix stripping; null means no user, which
     * isLogin reports and onPay refuses.
     */
    private String userId;
    /**
     * Feeds this controller's own lifecycle methods from the activity given to registerLifecycle.
     */
    private final JhLifecycleObservable jhLifecycleObservable;
    /**
     * Platform implementation that receives nearly every call below; fetched once per controller.
     */
    private final PlatformInterface platformInterface = ThirdPlatform.instance();


    /**
     * Minimum gap in milliseconds between accepted onPay calls.
     */
    private static final long TIME_INTERVAL = 1000L;
    /**
     * Time of the last accepted onPay call; it starts at 0, so the first call always passes the
     * gap check.
     */
    private long mLastClickTime;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Each method called on the proxy, including equals, hashCode and toString, lands here and
        // is handed to Auto.methodInvoke with this controller as the target.
        return Auto.methodInvoke(this, method, args);
    }

    protected AbstractJSdkController() {
        // Passes this controller as the ActivityLifecycle, so events of the registered activity
        // come back into onCreate, onStart and the other lifecycle methods below.
        jhLifecycleObservable = new JhLifecycleObservable(this);
    }

    @Override
    public void initApplicationOnCreate(Application applicationContext) {
        // Debug configs, host and params go into JhGlobalUtils before the platform's own onCreate
        // runs. UriTipDialog later reads them from there; the host follows the debug config.
        JhGlobalUtils.single().setDebugConfig(getDebugConfig(applicationContext));
        JhGlobalUtils.single().setPlatformDebugConfig(platformInterface.getDebugConfig());
        // hostConfig() and params() are called fresh here; other methods in this class call them
        // again rather than reading JhGlobalUtils.
        JhGlobalUtils.single().setHost(hostConfig());
        JhGlobalUtils.single().setParams(params(applicationContext));
        platformInterface.initApplicationOnCreate(applicationContext);
    }

    @Override
    public void initApplicationAttachBaseContext(Context base, Application referenceApp) {
        platformInterface.initApplicationAttachBaseContext(base, referenceApp);
    }

    @Override
    public void initApplicationOnTerminate(Application referenceApp) {
        platformInterface.initApplicationOnTerminate(referenceApp);
    }

    @Override
    public void initApplicationOnConfigurationChanged(Application referenceApp, Configuration newConfig) {
        platformInterface.initApplicationOnConfigurationChanged(referenceApp, newConfig);
    }

    @Override
    public void showSplashView(final Activity activity, final SplashFinish listener) {
        platformInterface.showSplashView(activity, listener);
    }

    @Override
    public void init(Activity activity, JhInitConfig config, InitCallback initCallback) {
        // A null activity fails fast with JSdkException after a debug log, before any platform
        // code runs.
        if (null == activity) {
            Log.d(TAG, "UnionJSDK---->init---->传入上下文为空");
            throw new JSdkException("Method:init :null == activity");
        }
        JSdkConfig params = params(activity);
        params.getPlatformId();
        platformInterface.init(activity, config, initCallback);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener) {
        platformInterface.setSwitchingAccountListener(switchingAccountListener);
    }

    @Override
    public void setLogoutListener(LogoutListener logoutListener) {
        platformInterface.setLogoutListener(logoutListener);
    }

    @Override
    public void setLoginCallback(LoginCallback listener) {
        platformInterface.setLoginCallback(listener);
    }

    @Override
    public void login(final Activity activity) {
        platformInterface.login(activity);
    }

    @Override
    public void initUserInfo(Activity activity, String token, String userID, String userName) {
        // The unstripped id is stored, so onPay later sends the full id to the backend while the
        // platform receives the stripped one; userID must be non-null for the contains check
        // below.
        this.userId = userID;
        Log.i(TAG, userID + ">>>>" + userName);
        JSdkConfig params = params(activity);
        int platformId = params.getPlatformId();
        // Outside platform 1, strip the prefix before the first "_"
        if (platformId != 1 && userID.contains("_")) {
            // Example: on platform 2, "abc_12_3" becomes "12_3", since only the text up to the
            // first underscore is dropped; an id without an underscore passes through unchanged.
            userID = userID.substring(userID.indexOf("_") + 1);
        }
        platformInterface.initUserInfo(activity, token, userID, userName);
    }

    @Override
    public boolean isLogin() {
        // True from initUserInfo until logout; the platform is not asked.
        return this.userId != null;
    }

    @Override
    public void switchingAccount(Activity activity) {
        platformInterface.switchingAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        platformInterface.onShowFloatWidget(activity);
    }

    @Override
    public void onPay(final Activity activity,
                      final PayParams params,
                      final PayResultListener payResultListener) {
        // Calls within one second of the last accepted call are dropped with no callback: after an
        // accepted call at 1000 ms, one at 1500 ms is ignored and one at 2001 ms goes on.
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - mLastClickTime) <= TIME_INTERVAL) {
            return;
        }
        // The timestamp moves even if the user check below then stops the call, so a retry right
        // after that toast is also dropped.
        mLastClickTime = currentTimeMillis;
        if (null == this.userId) {
            Toast.makeText(activity, "未初始化用户信息", Toast.LENGTH_SHORT).show();
            return;
        }
        String extension = params.getExtension();
        JSdkConfig config = params(activity);
        String gameId = config.getGameId();
        // Creates an order on the backend at the subclass host; the platform id is sent as a
        // string and a null or empty extension as an empty string.
        Api.create(hostConfig().getHost())
                .pay(this.userId, gameId, params.getNotifyUrl(),
                        params.getProductId(),
                        params.getAmount(),
                        params.getRoleId(),
                        params.getOrderId(),
                        params.getServerId(),
                        params.getRoleName(),
                        String.valueOf(params(activity).getPlatformId()),
                        TextUtils.isEmpty(extension) ? "" : extension)
                .enqueue(new EntityCallback<Resp<PayResponse>>() {
            @Override
            public void onResponse(Call<Resp<PayResponse>> call, Resp<PayResponse> payResponseResp) throws Exception {
                PayResponse payResponse = payResponseResp.getContent();
                // Only ret == 1 continues to the platform payment.
                if (payResponseResp.getRet() == 1) {
                    // The backend's notify URL replaces the caller's on the same PayParams object
                    // before that object goes to the platform.
                    String notifyUrl = payResponse.getNotifyUrl();
                    params.setNotifyUrl(notifyUrl);
                    platformInterface.pay(activity, params, payResultListener);
                } else {
                    // Any other ret becomes a failure carrying the backend message, so the user
                    // sees the same toast as for a network error.
                    onFailure(call, new JSdkApiException(payResponseResp.getMsg()));
                }
            }

            @Override
            public void onFailure(Call<Resp<PayResponse>> call, Throwable t) {
                // Runs EntityCallback's own failure handling first, then shows the error message
                // to the user.
                super.onFailure(call, t);
                Toast.makeText(activity,
                        t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCloseFloatWidget() {
        platformInterface.onCloseFloatWidget();
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        platformInterface.reportedData(report, roleMessage);
    }

    @Override
    public void isVIP(CallbackListener<Boolean> vipIsCallback) {
        platformInterface.isVIP(vipIsCallback);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        platformInterface.showVIPCustomerWindow(context);
    }

    @Override
    public void getDeviceId(Context ctx, RequestOAIDCallback callback) {
        platformInterface.getDeviceId(ctx, callback);
    }

    @Override
    public void logout(boolean restartLogin) {
        // Clears the login state first, so isLogin turns false and onPay refuses until
        // initUserInfo runs again.
        this.userId = null;
        platformInterface.logout(restartLogin);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params) {
        platformInterface.showStimulateAd(activity, params);
    }

    @Override
    public void exitApp(Activity activity) {
        // Supplies a callback that ignores the exit event, for callers that need no result.
        platformInterface.exitApp(activity, jhExitEvent -> {
        });
    }

    @Override
    public void exitApp(Activity activity, JhExitCallback exitCallback) {
        platformInterface.exitApp(activity, exitCallback);
    }

    @Override
    public void registerLifecycle(FragmentActivity context) {
        // Only one activity is observed at a time; a later call moves the observer to the new
        // activity.
        this.jhLifecycleObservable.register(context);
    }

    @Override
    public void onPause(Activity context) {
        platformInterface.onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        platformInterface.onResume(context);
    }

    @Override
    public void onDestroy(Activity context) {
        platformInterface.onDestroy(context);
    }

    @Override
    public void onStop(Activity context) {
        platformInterface.onStop(context);
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        platformInterface.onCreate(context, savedInstanceState);
    }

    @Override
    public void onStart(Activity context) {
        platformInterface.onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
        platformInterface.onRestart(context);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        platformInterface.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platformInterface.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        platformInterface.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {
        platformInterface.onSaveInstanceState(context, outState);
    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration newConfig) {
        platformInterface.onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onBackPressed(Activity context) {
        platformInterface.onBackPressed(context);
    }

    protected abstract DebugConfig getDebugConfig(Application context);


    /**
     * LifecycleObserver that turns the observed activity's events into ActivityLifecycle calls
     * carrying that activity.
     */
    public static class JhLifecycleObservable implements LifecycleObserver {
        /**
         * Weak, so the observer held by the controller does not keep a finished activity alive; it
         * starts out empty.
         */
        private WeakReference<FragmentActivity> activityWeakReference;
        private final ActivityLifecycle lifecycle;

        public JhLifecycleObservable(ActivityLifecycle lifecycle) {
            this.activityWeakReference = new WeakReference<>(null);
            this.lifecycle = lifecycle;
        }

        /**
         * One observer instance is shared. Each register call takes it off the last activity's
         * lifecycle and points the weak reference at the new activity.
         */
        public void register(FragmentActivity context) {
            FragmentActivity last = activityWeakReference.get();
            if (last != null) {
                last.getLifecycle().removeObserver(this);
            }
            this.activityWeakReference = new WeakReference<>(context);
            context.getLifecycle().removeObserver(this);
            // Adding brings the observer up to the activity's current state, so events already
            // passed, such as ON_CREATE, are delivered at once.
            context.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            // No saved-state Bundle is available here, so null is passed; the activity itself is
            // null if it has been collected.
            lifecycle.onCreate(activityWeakReference.get(), null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            lifecycle.onStart(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            lifecycle.onResume(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            lifecycle.onPause(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            lifecycle.onStop(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // After ON_DESTROY the reference still points at this activity until the next register
            // call replaces it.
            lifecycle.onDestroy(activityWeakReference.get());
        }
    }
}
