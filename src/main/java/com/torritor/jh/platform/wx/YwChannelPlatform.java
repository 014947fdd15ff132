/*
 * Adapts the game-facing platform interface onto the YwSDK singleton. Overrides forward their
 * calls to YwSDK.getInstance(), copying platform entities (pay, role, ad request) field by field
 * into the SDK's own types. Caller callbacks are wrapped in lambdas or method references, so SDK
 * results for login, pay and exit are mapped to JhResult, JhPayResult or ExitEvent before they
 * reach the caller. Where an override calls super, it does so before the SDK call, so base-class
 * handling runs first. Login results reach the caller only through the wrapper installed by
 * setLoginCallback, not through login itself.
 */
package com.torritor.jh.platform.wx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.torritor.jh.sdk.core.JhGlobalUtils;
import com.torritor.jh.sdk.core.entity.JhAuthInfo;
import com.torritor.jh.sdk.core.entity.JhInitConfig;
import com.torritor.jh.sdk.core.entity.JhPayResult;
import com.torritor.jh.sdk.core.entity.JhResult;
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
import com.torritor.jh.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;

import java.math.BigDecimal;

public class YwChannelPlatform extends AbstractPlatformInterface {
    /**
     * Used as the log tag for the init success message.
     */
    public static final String TAG = "jh-platform-wx";

    @Override
    public DebugConfig getDebugConfig() {
        // Returns the superclass's config unchanged; initApplicationOnCreate reads it through this
        // method.
        return super.getDebugConfig();
    }

    @Override
    public void initApplicationOnCreate(Application application) {
        // The switch to "release" is wrapped so that a failure in looking up or setting the config
        // only prints a stack trace, and the application-level SDK init below still runs.
        try {
            DebugConfig debugConfig = getDebugConfig();
            // A null config is skipped rather than dereferenced.
            if (debugConfig != null) {
                debugConfig.setConfig("release");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the config switch above succeeded.
        YwSDK.getInstance().init(application);
    }

    @Override
    public void showSplashView(Activity activity, SplashFinish finish) {
        // The method reference adapts SplashFinish to the SDK's callback type, so the SDK
        // finishing its splash calls finish.finish().
        YwSDK.getInstance().showSplashView(activity, finish::finish);
    }

    @Override
    public void init(Activity activity, JhInitConfig config, InitCallback callback) {
        // Debug is turned off on every init, independently of the debug config chosen in
        // initApplicationOnCreate.
        YwSDK.getInstance().setDebug(false);
        // Only the show-splash flag is carried over from JhInitConfig.
        SyInitConfig syInitConfig = new SyInitConfig().setShowSplash(config.isShowSplash());
        // The caller is told only when the SDK invokes this completion lambda; it takes no
        // arguments, so no failure reason is passed on.
        YwSDK.getInstance().init(activity, syInitConfig, () -> {
            Log.d(TAG, "init: 初始化成功");
            callback.initFinish();
        });
    }

    @Override
    public void setLoginCallback(LoginCallback callback) {
        // Installs a wrapper that translates each SDK login result into platform types before
        // calling the caller's callback.
        YwSDK.getInstance().setLoginCallback((result, info, message, isSwitchAccount) -> {
            // UNKNOWN is the fallback for any SDK result outside the listed cases; NONE is also
            // mapped to UNKNOWN explicitly.
            JhResult jhResult = JhResult.UNKNOWN;
            switch (result) {
                case SUCCESS:
                    jhResult = JhResult.SUCCESS;
                    break;
                case FAILURE:
                    jhResult = JhResult.FAILURE;
                    break;
                case CANCEL:
                    jhResult = JhResult.CANCEL;
                    break;
                case NONE:
                    jhResult = JhResult.UNKNOWN;
                    break;
            }
            // When the SDK supplies no info, the caller receives null auth info together with the
            // result and message.
            JhAuthInfo jhAuthInfo = null;
            if (info != null) {
                String authorizeCode = info.getAuthorizeCode();
                // The user key joins platform id, authorize code and app key with "_jsdk_"; for
                // example, platform id 12, code abc and app key k1 give 12_jsdk_abc_jsdk_k1. A
                // null reference among the parts appears as the text null.
                String userKey = JhGlobalUtils.single().getParams().getPlatformId() + "_jsdk_" + authorizeCode + "_jsdk_" + SyGlobalUtils.syUtil().appKey();
                jhAuthInfo = new JhAuthInfo(userKey, info.getUserId(), info.getUserName());
                // The same app key is stored both as ext info and as the app key.
                jhAuthInfo.setExtInfo(SyGlobalUtils.syUtil().appKey());
                jhAuthInfo.setAppKey(SyGlobalUtils.syUtil().appKey());
            }
            // The switch-account flag from the SDK is passed through unchanged.
            callback.loginResult(jhResult, jhAuthInfo, message, isSwitchAccount);
        });
    }

    @Override
    public void login(Activity activity) {
        YwSDK.getInstance().login(activity);
    }

    @Override
    public void initUserInfo(Activity activity, String token, String userID, String userName) {
        // The base class handles the user info first; the SDK then gets the same token, id and
        // name, but not the activity.
        super.initUserInfo(activity, token, userID, userName);
        YwSDK.getInstance().initUserInfo(token, userID, userName);
    }

    @Override
    public void pay(Activity activity, PayParams payParams, PayResultListener payResultListener) {
        // The SDK pay request is built by copying each PayParams field one by one.
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderId(payParams.getOrderId());
        payInfo.setRoleId(payParams.getRoleId());
        payInfo.setRoleName(payParams.getRoleName());
        payInfo.setServerId(payParams.getServerId());
        payInfo.setProductId(payParams.getProductId());
        payInfo.setProductName(payParams.getProductName());
        payInfo.setNotifyUrl(payParams.getNotifyUrl());
        payInfo.setRate(payParams.getRate());
        payInfo.setPayInfo(payParams.getPayInfo());
        // A null amount throws here before the SDK is called.
        payInfo.setAmount(BigDecimal.valueOf(payParams.getAmount()));
        payInfo.setExtra(payParams.getExtension());
        // Unlike login, where NONE becomes UNKNOWN, here NONE counts as FAILURE. JhPayResult.NONE
        // is left only for results outside the listed cases.
        YwSDK.getInstance().pay(activity, payInfo, (result, message) -> {
            JhPayResult jhPayResult = JhPayResult.NONE;
            switch (result) {
                case SUCCESS:
                    jhPayResult = JhPayResult.SUCCESS;
                    break;
                case FAILURE:
                case NONE:
                    jhPayResult = JhPayResult.FAILURE;
                    break;
                case CANCEL:
                    jhPayResult = JhPayResult.CANCEL;
                    break;
            }
            payResultListener.finish(jhPayResult, message);
        });
    }

    @Override
    public void logout(boolean restartLogin) {
        // The SDK's second logout argument is always false from here.
        YwSDK.getInstance().logout(restartLogin, false);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener) {
        super.setSwitchingAccountListener(switchingAccountListener);
        // Both the base class and the SDK get the listener; the SDK's switch callback calls
        // switchAccountYes.
        YwSDK.getInstance().setSwitchAccountCallback(switchingAccountListener::switchAccountYes);
    }

    @Override
    public void setLogoutListener(LogoutListener listener) {
        super.setLogoutListener(listener);
        // Both the base class and the SDK get the listener; the SDK's logout callback calls
        // listener.logout.
        YwSDK.getInstance().setLogoutCallback(listener::logout);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        YwSDK.getInstance().switchAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        super.onShowFloatWidget(activity);
        YwSDK.getInstance().floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        super.onCloseFloatWidget();
        YwSDK.getInstance().floatPopupDismiss();
    }

    @Override
    public void reportedData(Report report, RoleMessage msg) {
        super.reportedData(report, msg);
        // Every case that reaches the SDK call assigns this, because the default branch returns
        // first.
        com.torritor.sy.sdk.core.entity.Report reportType;
        switch (report) {
            case SELECT_SERVER_PAGE:
                reportType = com.torritor.sy.sdk.core.entity.Report.SELECT_SERVER_PAGE;
                break;
            case CREATE_ROLE_PAGE:
                reportType = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE_PAGE;
                break;
            case CREATE_ROLE:
                reportType = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE;
                break;
            case ENTER_GAME:
                reportType = com.torritor.sy.sdk.core.entity.Report.ENTER_GAME;
                break;
            case UPGRADE_LEVEL:
                reportType = com.torritor.sy.sdk.core.entity.Report.UPGRADE_LEVEL;
                break;
            case UPGRADE_POWER:
                reportType = com.torritor.sy.sdk.core.entity.Report.UPGRADE_POWER;
                break;
            case TOTAL_RECHARGE:
                reportType = com.torritor.sy.sdk.core.entity.Report.TOTAL_RECHARGE;
                break;
            // Report values without a counterpart here are seen by super.reportedData but never
            // reach the SDK.
            default:
                return;
        }
        // A new SDK role message is built by copying each field of msg, so msg must be non-null.
        YwSDK.getInstance().reportedData(reportType, new com.torritor.sy.sdk.core.entity.RoleMessage()
                .setAppKey(msg.getAppKey())
                .setUserId(msg.getUserId())
                .setRoleId(msg.getRoleId())
                .setRoleName(msg.getRoleName())
                .setServerId(msg.getServerId())
                .setServerName(msg.getServerName())
                .setLevel(msg.getLevel())
                .setGuild(msg.getGuild())
                .setMoney(msg.getMoney())
                .setBattlePower(msg.getBattlePower())
                .setTotalRecharge(msg.getTotalRecharge())
                .setAccessToken(msg.getAccessToken())
                .setVipLevel(msg.getVipLevel())
                .setServerCreatedTime(msg.getServerCreatedTime())
                .setTurnLevel(msg.getTurnLevel()));
    }

    @Override
    public void isVIP(CallbackListener<Boolean> listener) {
        super.isVIP(listener);
        // The SDK's answer is delivered through listener.invoke after the base class has seen the
        // listener.
        YwSDK.getInstance().isVIP(listener::invoke);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        YwSDK.getInstance().showVIPWindows(context);
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        super.getDeviceId(context, callback);
        // The context goes only to the base class; the SDK's OAID result is handed to
        // callback.invoke.
        YwSDK.getInstance().getOAID(callback::invoke);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params) {
        super.showStimulateAd(activity, params);
        // Six request fields are copied into a new SDK ad request.
        YwSDK.getInstance().showStimulateAd(activity, new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId())
        );
    }

    @Override
    public void exitApp(Activity activity, JhExitCallback callback) {
        super.exitApp(activity, callback);
        // EXIT and CANCEL map directly; any other SDK event becomes NONE before
        // callback.exitResult is called.
        YwSDK.getInstance().exitAppForResult(activity, event -> {
            JhExitCallback.ExitEvent eventType;
            switch (event) {
                case EXIT:
                    eventType = JhExitCallback.ExitEvent.EXIT;
                    break;
                case CANCEL:
                    eventType = JhExitCallback.ExitEvent.CANCEL;
                    break;
                default:
                    eventType = JhExitCallback.ExitEvent.NONE;
                    break;
            }
            callback.exitResult(eventType);
        });
    }

    /**
     * Each lifecycle hook from here on passes the same arguments to the base class first, then to
     * the SDK.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        YwSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        YwSDK.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        YwSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        YwSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        YwSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        YwSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        YwSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        YwSDK.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        YwSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        YwSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        // This hook goes only to the base class; the SDK is not told about saved state.
        super.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        YwSDK.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        YwSDK.getInstance().onBackPressed(activity);
    }

}
