/*
 * Adapts the jh platform plugin interface to the WxSDK singleton. Each override forwards its call
 * to WxSDK.getInstance(). On the way in, jh entities and enums are copied into their sy SDK
 * counterparts, and callback results are mapped back to jh types. Most lifecycle and feature hooks
 * call the base class first and then forward the same arguments. Login outcomes reach the caller
 * only through the callback wired up in setLoginCallback, which builds the jh auth token from the
 * platform id, the authorize code and the app key. The only shared state is the WxSDK instance
 * itself; the class holds no fields beyond a log tag.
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
import com.torritor.sy.sdk.WxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;

import java.math.BigDecimal;

public class WxChannelPlatform extends AbstractPlatformInterface {
    /**
     * Log tag, used by the init completion log line.
     */
    public static final String TAG = "jh-platform-wx";

    @Override
    public DebugConfig getDebugConfig() {
        return super.getDebugConfig();
    }

    @Override
    public void initApplicationOnCreate(Application application) {
        // Any exception from reading or setting the debug config is printed and swallowed, so the
        // SDK's application init below still runs.
        try {
            DebugConfig debugConfig = getDebugConfig();
            // With no debug config available, the release setting is skipped rather than failing.
            if (debugConfig != null)
                debugConfig.setConfig("release");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every call, whatever happened in the debug config block above.
        WxSDK.getInstance()
                .init(application);
    }

    @Override
    public void showSplashView(Activity activity, SplashFinish splashFinish) {
        // The splashFinish::finish method reference adapts the jh finish callback to the shape
        // WxSDK expects.
        WxSDK.getInstance().showSplashView(activity, splashFinish::finish);
    }

    @Override
    public void init(Activity context, final JhInitConfig jhInitConfig, final InitCallback callback) {
        // SDK debug output is turned off on every init, before the SDK is initialised.
        WxSDK.getInstance().setDebug(false);
        // Only the showSplash flag is carried over from JhInitConfig into the sy init config.
        SyInitConfig syInitConfig = new SyInitConfig()
                .setShowSplash(jhInitConfig.isShowSplash());
        // initFinish is reported only from this WxSDK completion lambda; no failure outcome is
        // forwarded to the caller.
        WxSDK.getInstance().init(context, syInitConfig, () -> {
            Log.d(TAG, "init: 初始化成功");
            callback.initFinish();
        });
    }

    @Override
    public void setLoginCallback(final LoginCallback callback) {
        WxSDK.getInstance()
                .setLoginCallback((result, authInfo, errorMsg, isSwitchAccount) -> {
                    // Starts as UNKNOWN so any result the switch does not list still maps to a
                    // defined value.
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
                        default:
                        // The default label shares this branch, so NONE and any unlisted result
                        // both become UNKNOWN.
                        case NONE:
                            jhResult = JhResult.UNKNOWN;
                            break;
                    }
                    // Stays null when WxSDK supplies no auth info, and is then passed to the
                    // caller as null.
                    JhAuthInfo jhAuthInfo = null;
                    if (authInfo != null) {
                        final String authorizeCode = authInfo.getAuthorizeCode();
                        // The token joins three parts with "_jsdk_" between them. For example,
                        // platform id 12, authorize code abc and app key k give
                        // "12_jsdk_abc_jsdk_k".
                        final String token = JhGlobalUtils.single()
                                .getParams().getPlatformId() + "_jsdk_" + authorizeCode + "_jsdk_" + SyGlobalUtils.syUtil().appKey();

                        jhAuthInfo =
                                new JhAuthInfo(token
                                        , authInfo.getUserId(), authInfo.getUserName());
                        // The same app key is stored both as ext info and as the app key.
                        jhAuthInfo.setExtInfo(SyGlobalUtils.syUtil().appKey());
                        jhAuthInfo.setAppKey(SyGlobalUtils.syUtil().appKey());
                        jhAuthInfo.setAccessToken(authInfo.getAccessToken());
                    }
                    // errorMsg and isSwitchAccount are passed through unchanged; only the result
                    // and the auth info are translated.
                    callback.loginResult(jhResult, jhAuthInfo, errorMsg, isSwitchAccount);
                });
    }

    @Override
    public void login(Activity activity) {
        WxSDK.getInstance().login(activity);
    }

    @Override
    public void initUserInfo(final Activity activity, final String token, final String userID, final String userName) {
        // The base class sees the user info first, then WxSDK receives the same token, id and
        // name.
        super.initUserInfo(activity, token, userID, userName);
        WxSDK.getInstance()
                .initUserInfo(token, userID, userName);
    }

    @Override
    public void pay(Activity activity, PayParams payParams, final PayResultListener payResultListener) {
        // Copies the jh pay parameters field by field into a fresh sy PayInfo; names match one to
        // one except extension, which becomes extra.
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
        // A null amount throws here.
        payInfo.setAmount(BigDecimal.valueOf(payParams.getAmount()));
        payInfo.setExtra(payParams.getExtension());
        WxSDK.getInstance().pay(activity, payInfo, (result, msg) -> {
            // NONE is the starting value, so a result value not handled below reaches the listener
            // as NONE.
            JhPayResult jhPayResult = JhPayResult.NONE;
            switch (result) {
                case SUCCESS:
                    jhPayResult = JhPayResult.SUCCESS;
                    break;
                case CANCEL:
                    jhPayResult = JhPayResult.CANCEL;
                    break;
                // The sy NONE result is treated as a failure here, unlike login and exit, which
                // keep it as an unknown or none outcome.
                case NONE:
                case FAILURE:
                    jhPayResult = JhPayResult.FAILURE;
                    break;
                default:
                    break;
            }
            // The message from WxSDK is passed through unchanged with the mapped result.
            payResultListener.finish(jhPayResult, msg);

        });
    }

    @Override
    public void logout(boolean restartLogin) {
        // restartLogin is forwarded, while the second flag is always false from this path.
        WxSDK.getInstance().logout(restartLogin, false);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener) {
        super.setSwitchingAccountListener(switchingAccountListener);
        // The listener must be non-null: binding switchingAccountListener::switchAccountYes on
        // null throws NullPointerException, after super has already run.
        WxSDK.getInstance().setSwitchAccountCallback(switchingAccountListener::switchAccountYes);
    }

    @Override
    public void setLogoutListener(LogoutListener logoutListener) {
        super.setLogoutListener(logoutListener);
        // The same non-null rule applies: logoutListener::logout is bound here and fails on null
        // after super runs.
        WxSDK.getInstance().setLogoutCallback(logoutListener::logout);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        // WxSDK runs its own switch-account flow after the base class handling.
        WxSDK.getInstance().switchAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        super.onShowFloatWidget(activity);
        // Shows the WxSDK floating popup after the base class handling.
        WxSDK.getInstance().floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        super.onCloseFloatWidget();
        // Dismisses the WxSDK floating popup after the base class handling.
        WxSDK.getInstance().floatPopupDismiss();
    }

    @Override
    public void reportedData(final Report report, final RoleMessage message) {
        // super runs before the mapping, so it still sees report types that are not forwarded to
        // WxSDK.
        super.reportedData(report, message);
        com.torritor.sy.sdk.core.entity.Report sdkReport = null;
        // Each jh Report value is mapped to the sy Report constant with the same name.
        switch (report) {
            case SELECT_SERVER_PAGE:
                sdkReport = com.torritor.sy.sdk.core.entity.Report.SELECT_SERVER_PAGE;
                break;
            case CREATE_ROLE_PAGE:
                sdkReport = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE_PAGE;
                break;
            case CREATE_ROLE:
                sdkReport = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE;
                break;
            case ENTER_GAME:
                sdkReport = com.torritor.sy.sdk.core.entity.Report.ENTER_GAME;
                break;
            case UPGRADE_LEVEL:
                sdkReport = com.torritor.sy.sdk.core.entity.Report.UPGRADE_LEVEL;
                break;
            case UPGRADE_POWER:
                sdkReport = com.torritor.sy.sdk.core.entity.Report.UPGRADE_POWER;
                break;
            case TOTAL_RECHARGE:
                sdkReport = com.torritor.sy.sdk.core.entity.Report.TOTAL_RECHARGE;
                break;
            default:
                // Any report type not listed above returns here, so only the base class receives
                // it.
                return;
        }

        // Copies every role field into a new sy RoleMessage; message must be non-null because each
        // getter is called on it.
        WxSDK.getInstance()
                .reportedData(sdkReport, new com.torritor.sy.sdk.core.entity.RoleMessage()
                        .setAppKey(message.getAppKey())
                        .setUserId(message.getUserId())
                        .setRoleId(message.getRoleId())
                        .setRoleName(message.getRoleName())
                        .setServerId(message.getServerId())
                        .setServerName(message.getServerName())
                        .setLevel(message.getLevel())
                        .setGuild(message.getGuild())
                        .setMoney(message.getMoney())
                        .setBattlePower(message.getBattlePower())
                        .setTotalRecharge(message.getTotalRecharge())
                        .setAccessToken(message.getAccessToken())
                        .setVipLevel(message.getVipLevel())
                        .setServerCreatedTime(message.getServerCreatedTime())
                        .setTurnLevel(message.getTurnLevel())
                );

    }

    @Override
    public void isVIP(CallbackListener<Boolean> callbackListener) {
        super.isVIP(callbackListener);
        // The boolean VIP answer from WxSDK is delivered through callbackListener.invoke.
        WxSDK.getInstance().isVIP(callbackListener::invoke);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        // Opens the WxSDK VIP window with the same context.
        WxSDK.getInstance().showVIPWindows(context);
    }

    @Override
    public void getDeviceId(Context ctx, RequestOAIDCallback callback) {
        super.getDeviceId(ctx, callback);
        // The device id reported to the callback is the OAID that WxSDK returns.
        WxSDK.getInstance().getOAID(callback::invoke);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params) {
        super.showStimulateAd(activity, params);
        // Copies the ad request fields, including the ad code id, into a new sy RequestParams;
        // params must be non-null.
        WxSDK.getInstance().showStimulateAd(activity, new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId())
        );
    }

    @Override
    public void exitApp(Activity activity, JhExitCallback exitCallback) {
        super.exitApp(activity, exitCallback);
        // The exit dialog result from WxSDK is mapped to a jh ExitEvent.
        WxSDK.getInstance().exitAppForResult(activity, event -> {
            JhExitCallback.ExitEvent exitEvent;
            switch (event) {
                case EXIT:
                    exitEvent = JhExitCallback.ExitEvent.EXIT;
                    break;
                case CANCEL:
                    exitEvent = JhExitCallback.ExitEvent.CANCEL;
                    break;
                // NONE and any unlisted event both become ExitEvent.NONE.
                case NONE:
                default:
                    exitEvent = JhExitCallback.ExitEvent.NONE;
                    break;
            }
            // Called once per event that WxSDK reports, after mapping.
            exitCallback.exitResult(exitEvent);
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle hook from here on calls the base class first and then passes the same
        // arguments to WxSDK.
        super.onCreate(activity, savedInstanceState);
        WxSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        WxSDK.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        WxSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        WxSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        WxSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        WxSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        WxSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        WxSDK.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        WxSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        WxSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {
        // Only the base class handles saved state; WxSDK receives no call for this hook.
        super.onSaveInstanceState(context, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        // Configuration changes are forwarded after the base class handling.
        WxSDK.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        // Back presses reach WxSDK after the base class has handled them.
        WxSDK.getInstance().onBackPressed(activity);
    }
}
