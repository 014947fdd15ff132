/*
 * Adapts the Controller interface onto a single wrapped SDK controller, fetched once in the
 * constructor. init reads game and channel IDs from the app's meta-data, builds the orientation
 * and splash config, starts the SDK and registers loginResult as its login listener. Login and
 * exit requests come in through invokeAction. Login results come back through loginResult, which
 * turns a successful login into a JSON payload for the matching callback. Payment and role
 * reporting turn the caller's maps into SDK objects, and the lifecycle methods forward to the
 * same-named SDK calls. The Activity, IDs and callbacks kept in fields are shared across these
 * steps, so init has to run before login, payment or device-ID calls can produce complete results.
 */
package com.norteria.jsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.jh.sdk.JYwSDK;
import com.torritor.jh.sdk.core.JSdkController;
import com.torritor.jh.sdk.core.entity.JhAuthInfo;
import com.torritor.jh.sdk.core.entity.JhInitConfig;
import com.torritor.jh.sdk.core.entity.JhResult;
import com.torritor.jh.sdk.core.entity.PayParams;
import com.torritor.jh.sdk.core.entity.Report;
import com.torritor.jh.sdk.core.entity.RequestParams;
import com.torritor.jh.sdk.core.entity.RoleMessage;
import com.torritor.jh.sdk.core.utils.AppUtil;
import com.norteria.jsdk.Model.AdParams;
import com.norteria.jsdk.Model.CallbackListener;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.Model.IAPI.LogoutCallback;
import com.norteria.jsdk.Model.core.Controller;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CoreUnionJSDK implements Controller {

    /**
     * Log tag used by the login result logging in loginResult.
     */
    public static final String TAG = "jh-a1";
    /**
     * 日期时间
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * 游戏ID
     */
    private String gameId;
    /**
     * 游戏密钥
     */
    private String gameSecret;
    /**
     * 平台渠道
     */
    private String platformId;

    /**
     * Set by every init call, even a null one; initUserInfo, onNewIntent(Intent) and
     * getInitContext read it.
     */
    private Activity activity;
    /**
     * Replaced on each login action and never cleared; receives only results that are not restart
     * logins.
     */
    private IJcallBack loginCallback;
    /**
     * Used for restart-login results only when startSwitchCallback is null.
     */
    private IJcallBack switchCallback;
    /**
     * Takes precedence over switchCallback for restart-login results.
     */
    private IJcallBack startSwitchCallback;

    private final JSdkController sdk;

    /**
     * Read only by getDeviceId; set once init has passed the null check and handed off to
     * sdk.init.
     */
    private boolean isInitSucc = false;

    public CoreUnionJSDK() {
        sdk = JYwSDK.getInstance();
    }

    @Override
    public void initBuglyReport(Context applicationContext) {

    }

    /**
     * This Application overload forwards to the SDK's application onCreate hook, while the Context
     * overload does nothing.
     */
    @Override
    public void initBuglyReport(Application applicationContext) {
        sdk.initApplicationOnCreate(applicationContext);
    }

    @Override
    public void initApplicationAttachBaseContext(Context context, Application application) {
        sdk.initApplicationAttachBaseContext(context, application);
    }

    @Override
    public void initApplicationOnTerminate(Application application) {
        sdk.initApplicationOnTerminate(application);
    }

    @Override
    public void initApplicationOnConfigurationChanged(Application application, Configuration newConfig) {
        sdk.initApplicationOnConfigurationChanged(application, newConfig);
    }

    @Override
    public void init(Activity context, int orientation, boolean isSuppAnti, IJcallBack callback) {

        // Assigned before the null check, so a null context leaves activity null for later calls
        // that rely on it.
        activity = context;
        // On a null context the callback gets -1 and the SDK is never started or given a login
        // listener, so isInitSucc stays false.
        if (context == null) {
            callback.onFinished(-1, AppUtil.json("传入上下文为空"));
            return;
        }

        // Meta-data is read again on every init. The game ID and secret default to null, and the
        // channel defaults to "1".
        gameId = AppUtil.getMetaData(context, "WX_JH_GAME_ID", null);
        gameSecret = AppUtil.getMetaData(context, "WX_JH_GAME_SECRET", null);
        platformId = AppUtil.getMetaData(context, "WX_JH_CHANNEL_ID", "1");

        // 611 为竖屏，其余为横屏
        JhInitConfig jhInitConfig = new JhInitConfig(611 == orientation ? JhInitConfig.Orientation.VERTICAL : JhInitConfig.Orientation.HORIZONTAL);
        // The splash is shown only when the meta-data value is exactly "true"; a missing entry
        // defaults to "false".
        jhInitConfig.setShowSplash("true".equals(AppUtil.getMetaData(context, "JH_API1_CONFIG_SPLASH", "false")));
        // The SDK reports completion through this callback, and the caller then receives code 909.
        sdk.init(
                context,
                jhInitConfig,
                () -> callback.onFinished(909, AppUtil.json("初始化成功"))
        );
        // Both first logins and restart logins caused by account switching come back through this
        // listener.
        sdk.setLoginCallback(this::loginResult);

        isInitSucc = true;
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        // The bound method reference evaluates logoutCallback right away, so passing null throws
        // NullPointerException.
        sdk.setLogoutListener(logoutCallback::logout);
    }

    @Override
    public void setSwitchingAccountCallBack(IJcallBack callback) {
        switchCallback = callback;
    }

    @Override
    public void setStartSwitchingAccountCallback(IJcallBack saStartCallback) {
        startSwitchCallback = saStartCallback;
    }

    @Override
    public void invokeAction(Activity activity, int actionType, Bundle bundle, IJcallBack iJcallBack) {
        // 355 starts a login and 273 exits. Any other action type is ignored, and no callback is
        // made for it.
        switch (actionType) {
            // 登录
            case 355:
                // Stored before sdk.login so that loginResult can find it when the result arrives.
                loginCallback = iJcallBack;
                sdk.login(activity);
                break;
            // 退出
            case 273:
                // The passed callback is not stored or called for exit.
                sdk.exitApp(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Routes a login result by isRestartLogin. A restart login goes to startSwitchCallback if it
     * is set, otherwise to switchCallback, and to neither if both are null. Any other login goes
     * to loginCallback, and the result is dropped if that is null. In both paths SUCCESS sends 951
     * with the loginSuccessInvoke payload, UNKNOWN and FAILURE send 83 with errorMsg, and CANCEL
     * sends 24. For example, a successful restart login with both switch callbacks set reaches
     * only startSwitchCallback.
     */
    private void loginResult(JhResult result, JhAuthInfo authInfo, String errorMsg, boolean isRestartLogin) {
        if (isRestartLogin) {
            JSONObject mark;
            switch (result) {
                case UNKNOWN:
                case FAILURE:
                    if (null != startSwitchCallback) {
                        Log.i(TAG, "loginResult: startSwitchCallback >> JConstants.RET.LOGIN_FAIL");
                        startSwitchCallback.onFinished(83, AppUtil.json(errorMsg));
                    } else if (null != switchCallback) {
                        Log.i(TAG, "loginResult: switchCallback >> JConstants.RET.LOGIN_FAIL");
                        switchCallback.onFinished(83, AppUtil.json(errorMsg));
                    }
                    break;
                case SUCCESS:
                    // The payload is built before a callback is chosen, so it is built even when
                    // neither switch callback is set.
                    mark = loginSuccessInvoke(authInfo);
                    if (null != startSwitchCallback) {
                        Log.i(TAG, "loginResult: startSwitchCallback >> JConstants.RET.LOGIN_SUCCESS");
                        startSwitchCallback.onFinished(951, mark);
                    } else if (null != switchCallback) {
                        Log.i(TAG, "loginResult: switchCallback >> JConstants.RET.LOGIN_SUCCESS");
                        switchCallback.onFinished(951, mark);
                    }
                    break;
                case CANCEL:
                    if (null != startSwitchCallback) {
                        Log.i(TAG, "loginResult: startSwitchCallback >> JConstants.RET.LOGIN_CANCEL");
                        startSwitchCallback.onFinished(24, AppUtil.json("登录取消"));
                    } else if (null != switchCallback) {
                        Log.i(TAG, "loginResult: switchCallback >> JConstants.RET.LOGIN_CANCEL");
                        switchCallback.onFinished(24, AppUtil.json("登录取消"));
                    }
                    break;
                default:
                    break;
            }
        } else if (null != loginCallback) {
            switch (result) {
                case UNKNOWN:
                case FAILURE:
                    Log.i(TAG, "loginResult: JConstants.RET.LOGIN_FAIL");
                    loginCallback.onFinished(83, AppUtil.json(errorMsg));
                    break;
                case SUCCESS:
                    Log.i(TAG, "loginResult: JConstants.RET.LOGIN_SUCCESS");
                    JSONObject mark = loginSuccessInvoke(authInfo);
                    loginCallback.onFinished(951, mark);
                    break;
                case CANCEL:
                    Log.i(TAG, "loginResult: JConstants.RET.LOGIN_CANCEL");
                    loginCallback.onFinished(24, AppUtil.json("登录取消"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the login payload from authInfo plus the channel and game ID read by init. appkey and
     * ext_info are added only when they are non-empty. With org.json, putting a null value removes
     * the key, so j_game_id is absent if init found no game ID. The method returns null if a put
     * throws JSONException, and that null is what the success callback then receives.
     */
    private JSONObject loginSuccessInvoke(JhAuthInfo authInfo) {
        JSONObject mark = new JSONObject();
        String authCode = authInfo.getAuthorizeCode();
        try {
            mark.put("user_id", authInfo.getUserId());
            mark.put("user_name", authInfo.getUserName());
            // These two flags are always "1", whatever authInfo holds.
            mark.put("is_bind_ID_card", "1");
            mark.put("is_adult", "1");
            mark.put("access_token", authInfo.getAccessToken());
            mark.put("authorize_code", authCode);
            if (!TextUtils.isEmpty(authInfo.getAppKey())) {
                mark.put("appkey", authInfo.getAppKey());
            }
            mark.put("channel", platformId);
            if (!TextUtils.isEmpty(authInfo.getExtInfo())) {
                mark.put("ext_info", authInfo.getExtInfo());
            }
            // 游戏ID
            mark.put("j_game_id", gameId);
            return mark;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void switchingAccount(Activity activity) {
        sdk.switchingAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        sdk.onShowFloatWidget(activity);
    }

    @Override
    public void onPay(Activity context, HashMap<String, Object> params, IJcallBack callback) {
        PayParams payParams = new PayParams();
        // String.valueOf on a missing key gives the text "null", so absent optional fields reach
        // the SDK as that string rather than as null.
        payParams.setOrderId(String.valueOf(params.get("cp_trade_no")));
        payParams.setServerId(String.valueOf(params.get("server_id")));
        payParams.setRoleId(String.valueOf(params.get("app_role_id")));
        payParams.setRoleName(String.valueOf(params.get("app_role_name")));
        try {
            // A total_fee that is not a whole number, such as "6.00", or a missing total_fee or
            // exchange_rate fails the payment before it starts.
            payParams.setAmount(Long.parseLong(String.valueOf(params.get("total_fee"))));
            payParams.setRate(Integer.parseInt(String.valueOf(params.get("exchange_rate"))));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // The SDK is not called at all in this case; the caller gets the same 645 code as for
            // a failed payment.
            callback.onFinished(645, AppUtil.json("支付失败"));
            return;
        }
        payParams.setPayInfo(String.valueOf(params.get("body")));
        payParams.setProductId(String.valueOf(params.get("product_id")));
        payParams.setProductName(String.valueOf(params.get("product")));
        payParams.setNotifyUrl(String.valueOf(params.get("notify_url")));
        payParams.setExtension(String.valueOf(params.get("extension")));

        // SDK results are mapped to codes: FAILURE and NONE give 645, SUCCESS gives 989 and CANCEL
        // gives 867. Any other value produces no callback.
        sdk.onPay(context, payParams, (result, msg) -> {
            switch (result) {
                case FAILURE:
                case NONE:
                    callback.onFinished(645, AppUtil.json("支付失败"));
                    break;
                case SUCCESS:
                    callback.onFinished(989, AppUtil.json("支付完成"));
                    break;
                case CANCEL:
                    callback.onFinished(867, AppUtil.json("支付取消"));
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void initUserInfo(String token, String userID, String userName) {
        // Uses the Activity stored by the last init, not one passed by the caller.
        sdk.initUserInfo(activity, token, userID, userName);
    }

    @Override
    public void initRoleInfo(HashMap<String, Object> user_map) {

    }

    @Override
    public void onCloseFloatWidget() {
        sdk.onCloseFloatWidget();
    }

    @Override
    public void updateRoleInfo(Activity context, HashMap<String, String> user_map, IJcallBack iJcallBack) {
        RoleMessage roleMessage = new RoleMessage();
        try {
            // If mapping throws, for example on a null map, the empty RoleMessage created above is
            // reported instead.
            roleMessage = mapToRoleMessage(user_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reported as a level upgrade. The iJcallBack is never called.
        sdk.reportedData(Report.UPGRADE_LEVEL, roleMessage);
    }

    @Override
    public boolean logReport(Activity context, int reportId, HashMap<String, String> user_map) {
        // The context is ignored; this delegates to the two-argument overload.
        return logReport(reportId, user_map);
    }

    /**
     * Reads fixed keys, including the capitalised "Server_created_at", and parses each number on
     * its own. A value that fails to parse keeps its default: money and level fall back to 0, and
     * the other numbers fall back to null. money and total_recharge go through Integer.parseInt,
     * so "12.5" fails and money stays zero, while battle_power is parsed as a Long.
     */
    private RoleMessage mapToRoleMessage(HashMap<String, String> user_map) {
        String roleId = user_map.get("role_id");
        String roleName = user_map.get("role_name");
        String serverId = user_map.get("server_id");
        String serverName = user_map.get("server_name");
        String serverCreatedTime = user_map.get("Server_created_at");
        String levelStr = user_map.get("level");
        String gang = user_map.get("guild");
        String vipLevelStr = user_map.get("vip_level");
        String combatEffectivenessStr = user_map.get("battle_power");
        String chargeStr = user_map.get("total_recharge");
        String moneyStr = user_map.get("money");
        String turnLevelStr = user_map.get("turn_level");

        BigDecimal moneyNum = BigDecimal.ZERO;
        Integer turnLevel = null;
        if (moneyStr != null) {
            try {
                moneyNum = BigDecimal.valueOf(Integer.parseInt(moneyStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Integer level = 0;
        if (levelStr != null) {
            try {
                level = Integer.parseInt(levelStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Long combatEffectiveness = null;
        if (combatEffectivenessStr != null) {
            try {
                combatEffectiveness = Long.valueOf(combatEffectivenessStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BigDecimal charge = null;
        if (chargeStr != null) {
            try {
                charge = BigDecimal.valueOf(Integer.parseInt(chargeStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Integer vipLevel = null;
        if (vipLevelStr != null) {
            try {
                vipLevel = Integer.valueOf(vipLevelStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (turnLevelStr != null) {
            try {
                turnLevel = Integer.valueOf(turnLevelStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RoleMessage roleMessage = new RoleMessage();
        try {
            // An empty or unparseable creation time leaves the field unset; a value must match
            // FORMAT's "yyyy-MM-dd HH:mm:ss" pattern.
            if (!TextUtils.isEmpty(serverCreatedTime)) {
                roleMessage.setServerCreatedTime(FORMAT.parse(serverCreatedTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //角色ID
        roleMessage.setRoleId(roleId)
                //角色名称
                .setRoleName(roleName)
                //角色所在服务器ID
                .setServerId(serverId)
                //角色所在服务器名称
                .setServerName(serverName)
                //角色等级
                .setLevel(level)
                .setGuild(gang)
                .setMoney(moneyNum)
                .setBattlePower(combatEffectiveness)
                .setTotalRecharge(charge)
                .setVipLevel(vipLevel)
                .setTurnLevel(turnLevel);
        return roleMessage;
    }

    @Override
    public boolean logReport(int reportId, HashMap<String, String> user_map) {
        // The map is converted before the ID is checked, so it is converted even for an unknown
        // ID. Unlike in updateRoleInfo, nothing here catches a NullPointerException from a null
        // map.
        RoleMessage roleMessage = mapToRoleMessage(user_map);
        Report report;
        switch (reportId) {
            case 634:
                report = Report.ENTER_GAME;
                break;
            case 873:
                report = Report.SELECT_SERVER_PAGE;
                break;
            case 141:
                report = Report.CREATE_ROLE_PAGE;
                break;
            case 353:
                report = Report.CREATE_ROLE;
                break;
            case 214:
                report = Report.UPGRADE_LEVEL;
                break;
            case 215:
                report = Report.UPGRADE_POWER;
                break;
            case 216:
                report = Report.TOTAL_RECHARGE;
                break;
            default:
                // An unknown report ID sends nothing and returns false; each listed ID maps to
                // exactly one Report value.
                return false;
        }
        sdk.reportedData(report, roleMessage);
        return true;
    }

    @Override
    public void showTrigAntiIndulgence(Activity context, int timeout, IJcallBack callback) {

    }

    @Override
    public void isVIP(String cpUid, CallbackListener<Boolean> callbackListener) {
        // cpUid is not passed on; the SDK's answer goes straight to the listener.
        sdk.isVIP(callbackListener::callback);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        sdk.showVIPCustomerWindow(context);
    }

    @Override
    public void getDeviceId(Context context, IJcallBack deviceIdcallBack) {
        // Before a successful init the caller gets 0 with null data. After it, an empty or
        // "unknown" ID also gives 0, and any other ID gives 1 with a JSON object holding it under
        // "oaid".
        if (isInitSucc) {
            sdk.getDeviceId(context, result -> {
                if (TextUtils.isEmpty(result) || "unknown".equals(result)) {
                    deviceIdcallBack.onFinished(0, null);
                } else {
                    deviceIdcallBack.onFinished(1, AppUtil.json("oaid", result));
                }
            });
        } else {
            deviceIdcallBack.onFinished(0, null);
        }
    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener) {

    }

    @Override
    public void setRealNameCallbackListener(Activity activity, IJcallBack iJcallBack) {

    }

    @Override
    public void logout(boolean restartLoginFlag) {
        sdk.logout(restartLoginFlag);
    }

    @Override
    public void showStimulateAd(Activity activity, AdParams adParams) {
        // Copies six ad fields from AdParams into the SDK request.
        sdk.showStimulateAd(activity, new RequestParams()
                .setUserId(adParams.getUserId())
                .setRoleId(adParams.getRoleId())
                .setRoleName(adParams.getRoleName())
                .setServerId(adParams.getServerId())
                .setServerName(adParams.getServerName())
                .setAdCodeId(adParams.getAdCodeId())
        );
    }

    @Override
    public void onBackGameEntranceBefore() {

    }

    @Override
    public void onPause(Activity context) {
        sdk.onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        sdk.onResume(context);
    }

    @Override
    public void onDestroy(Activity context) {
        sdk.onDestroy(context);
    }

    @Override
    public void onStop(Activity context) {
        sdk.onStop(context);
    }

    @Override
    public void onCreate(Activity context) {
        // The overload without a Bundle passes null as the saved state.
        sdk.onCreate(context, null);
    }

    @Override
    public void onCreate(Activity context, Bundle bundle) {
        sdk.onCreate(context, bundle);
    }

    @Override
    public void onStart(Activity context) {
        sdk.onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
        sdk.onRestart(context);
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        sdk.onNewIntent(context, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Uses the Activity stored by init, which is null if init has not run or was given null.
        sdk.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {
        sdk.onSaveInstanceState(context, outState);
    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration newConfig) {
        sdk.onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onBackPressed(Activity context) {
        sdk.onBackPressed(context);
    }

    @Override
    public Activity getInitContext() {
        // Returns the Activity from the most recent init call, or null if init has not run or was
        // given null.
        return activity;
    }
}
