/*
 * Runs the game-facing SDK. init(Application) must come first: it selects the server environment,
 * builds the LOG_SERVER and SY_SERVER Retrofit clients and installs a crash reporter, and every
 * later call relies on those clients and on the application. init(Activity, ...) then starts the
 * CPS plugins and reports activation. Login, logout and account switching share the user fields,
 * the callbacks and the switchingAccount flag, while pay, VIP and the float ball open WebActivity
 * pages whose addresses SyGlobalUtils.url builds. Failed requests are themselves reported to
 * LOG_SERVER through throwErr.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.torritor.diy.retrofit.gson.converter.GsonConverterFactory;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.exception.SyReqErrorReportException;
import com.torritor.sy.sdk.core.exception.SySystemUncaughtException;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.http.api.LogApi;
import com.torritor.sy.sdk.core.http.api.SyApi;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;
import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPlugins;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.WebActivity;
import com.torritor.sy.sdk.core.web.WebBean;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

import org.standin.ad.AdService;
import org.standin.oaid.DeviceIdService;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The sy SDK. WxSDK and YwSDK are this SDK over their own flavour settings.
 */
public abstract class SySDK {
    public static final String TAG = "sy-sdk";
    /**
     * The stored environment: a name of DEBUG_HOST_CONFIG_MAP, else HOST_CONFIG is used.
     */
    public static final String DEBUG_CONFIG_SP_NAME = "sy-debug-config";
    public static final String DEBUG_CONFIG_SP_KEY = "sy-debug-config-key";
    /**
     * Milliseconds each splash picture stays on screen.
     */
    private static final long SPLASH_TIME = 3000L;

    private final Map<String, String> hostConfig;
    private final Map<String, Map<String, String>> debugHostConfigMap;
    private final Map<String, String> urlSuffix;
    /**
     * One fixed handler object, so init can tell by identity whether it is already installed.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = this::uncaughtException;
    /**
     * The default handler from before init; each crash is passed on to it after being sent.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private Application application;
    private LogApi logApi;
    private SyApi syApi;
    private boolean debug;
    /**
     * Weak, so the SDK does not keep a finished activity alive; logout reopens the login only
     * while this still holds one.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private LoginCallback loginCallback;
    private Runnable logoutCallback;
    private Runnable switchAccountCallback;
    /**
     * Set by switchAccount and cleared by the next login result, success or not.
     */
    private boolean switchingAccount;
    private String token;
    private String userId;
    private String userName;
    private View floatBall;

    public enum ExitEvent {
        EXIT, CANCEL, NONE
    }

    protected SySDK(Map<String, String> hostConfig, Map<String, Map<String, String>> debugHostConfigMap,
                    Map<String, String> urlSuffix) {
        this.hostConfig = hostConfig;
        this.debugHostConfigMap = debugHostConfigMap;
        this.urlSuffix = urlSuffix;
    }

    public void init(Application application) {
        this.application = application;
        // A stored name that is absent, or is not a key of DEBUG_HOST_CONFIG_MAP, falls back to
        // HOST_CONFIG.
        String config = application.getSharedPreferences(DEBUG_CONFIG_SP_NAME, Context.MODE_PRIVATE)
                .getString(DEBUG_CONFIG_SP_KEY, null);
        Map<String, String> host = config == null ? null : debugHostConfigMap.get(config);
        // Must run before the Retrofit builders below, which read their base URLs from the map set
        // here.
        SyGlobalUtils.syUtil().setup(application, host == null ? hostConfig : host, urlSuffix);
        GsonConverterFactory converter = new GsonConverterFactory(new GsonBuilder().create()) {
            @Override
            protected RespJsonSyntaxException syntaxException(String body, Throwable cause) {
                return new RespJsonSyntaxException(body, cause);
            }
        };
        // answers come back on the UI thread
        logApi = new Retrofit.Builder().baseUrl(SyGlobalUtils.syUtil().server("LOG_SERVER")).callbackExecutor(SyHandler.getUi()::post)
                .addConverterFactory(converter).build().create(LogApi.class);
        syApi = new Retrofit.Builder().baseUrl(SyGlobalUtils.syUtil().server("SY_SERVER")).callbackExecutor(SyHandler.getUi()::post)
                .addConverterFactory(converter).build().create(SyApi.class);
        // Without this check a second init would record crashHandler as its own previous handler,
        // and a crash would then call uncaughtException on itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Shows the splash first when the config asks for it; then the CPS plugins start, the
     * activation is reported and the callback runs.
     */
    public void init(Activity activity, SyInitConfig config, Runnable callback) {
        this.activity = new WeakReference<>(activity);
        // Each plugin gets init and then active for this activity before activation is reported;
        // getOAID answers synchronously, and the callback runs right after the report is queued,
        // not after its answer.
        Runnable ready = () -> {
            CpsPlugins.each(plugin -> {
                plugin.init(activity);
                plugin.active(activity);
            });
            getOAID(oaid -> logApi.active(new SyActiveReq(SyGlobalUtils.syUtil().appKey(),
                    SyGlobalUtils.syUtil().channelId(), oaid, BuildConfig.SDK_VERSION, Build.MODEL,
                    Build.VERSION.RELEASE)).enqueue(reportCallback()));
            callback.run();
        };
        // With the splash, all of ready waits until the last picture has been shown.
        if (config.isShowSplash()) {
            showSplashView(activity, ready);
        } else {
            ready.run();
        }
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setLogoutCallback(Runnable logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void setSwitchAccountCallback(Runnable switchAccountCallback) {
        this.switchAccountCallback = switchAccountCallback;
    }

    public void login(Activity activity) {
        openLogin(activity, false);
    }

    private void openLogin(Activity activity, boolean restartLogin) {
        this.activity = new WeakReference<>(activity);
        LoginRegisterActivity.login(activity, new LoginActivityBean().setRestartLogin(restartLogin),
                (result, authInfo, errorMsg, isRestartLogin) -> {
                    // Read and reset first, so any outcome, failure included, ends a pending
                    // switch.
                    boolean switched = switchingAccount;
                    switchingAccount = false;
                    if (result == Result.SUCCESS) {
                        // Plugins hear of the login before the switch callback and the game's
                        // login callback.
                        CpsPlugins.each(plugin -> plugin.loginSuccess(new CpsLoginSuccess(Integer.valueOf(authInfo.getUserId()))));
                        // The switch callback fires only for a successful login that followed
                        // switchAccount.
                        if (switched && switchAccountCallback != null) {
                            switchAccountCallback.run();
                        }
                    }
                    if (loginCallback != null) {
                        loginCallback.loginResult(result, authInfo, errorMsg, isRestartLogin);
                    }
                });
    }

    /**
     * The user the SDK works for from now on.
     */
    public void initUserInfo(String token, String userId, String userName) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Forgets the user; with restartLogin the login opens again. flag has no use in this SDK.
     */
    public void logout(boolean restartLogin, boolean flag) {
        // The user is cleared first, so plugins and logoutCallback already see no user.
        initUserInfo(null, null, null);
        CpsPlugins.each(plugin -> plugin.logoutEvent());
        if (logoutCallback != null) {
            logoutCallback.run();
        }
        Activity current = activity.get();
        // The weak reference may have been cleared, in which case no login page opens.
        if (restartLogin && current != null) {
            openLogin(current, true);
        }
    }

    public void switchAccount(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // The flag is set before logout so that the login logout reopens is treated as a switch.
        switchingAccount = true;
        logout(true, false);
    }

    public void isVIP(Consumer<Boolean> callback) {
        syApi.isVip(userId, token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit gives a null body for an unsuccessful status; this is routed to
                // onFailure, so the error is reported and the caller gets false.
                JsonObject body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // True only when ret is 1 and content.vip is true.
                callback.accept(body.get("ret").getAsInt() == 1
                        && body.getAsJsonObject("content").get("vip").getAsBoolean());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                reportRequestError(call, t);
                callback.accept(false);
            }
        });
    }

    public void showVIPWindows(Context context) {
        WebActivity.open(context, SyGlobalUtils.syUtil().url("VIP_WINDOW", "user_id", userId));
    }

    /**
     * Opens the cashier for the order; its outcome reaches the callback, and a paid order the
     * CPS plugins.
     */
    public void pay(Activity activity, PayInfo payInfo, BiConsumer<Result, String> callback) {
        SyGlobalUtils util = SyGlobalUtils.syUtil();
        // Null fields go out as empty parameters through url(), and the amount is turned into text
        // with String.valueOf.
        String url = util.url("PAY", "appkey", util.appKey(), "user_id", userId,
                "order_id", payInfo.getOrderId(), "amount", String.valueOf(payInfo.getAmount()),
                "product_id", payInfo.getProductId(), "product_name", payInfo.getProductName(),
                "role_id", payInfo.getRoleId(), "role_name", payInfo.getRoleName(),
                "server_id", payInfo.getServerId(), "notify_url", payInfo.getNotifyUrl(),
                "extra", payInfo.getExtra());
        ActUtil.startActivityForResult(activity, WebActivity.class, new WebBean().setUrl(url), (resultCode, data) -> {
            WebBean bean = ActUtil.getResultIntentEntity(WebActivity.WEB_RESULT, data);
            // When the returned data holds no bean, the result is NONE and the message is null.
            Result result = bean == null ? Result.NONE : bean.getResult();
            if (result == Result.SUCCESS) {
                // Plugins hear of a paid order before the game's callback runs.
                CpsPlugins.paySuccess(payInfo.getAmount(), payInfo.getProductName(), payInfo.getProductId());
            }
            callback.accept(result, bean == null ? null : bean.getMessage());
        });
    }

    /**
     * The role reports with an endpoint go to LOG_SERVER; every report goes to the CPS plugins.
     */
    public void reportedData(Report report, RoleMessage message) {
        HashMap<String, String> params = new HashMap<>();
        // appkey and user_id fall back to the SDK's own values when the message leaves them null.
        put(params, "appkey", message.getAppKey() != null ? message.getAppKey() : SyGlobalUtils.syUtil().appKey());
        put(params, "channel", SyGlobalUtils.syUtil().channelId());
        put(params, "user_id", message.getUserId() != null ? message.getUserId() : userId);
        put(params, "role_id", message.getRoleId());
        put(params, "role_name", message.getRoleName());
        put(params, "server_id", message.getServerId());
        put(params, "server_name", message.getServerName());
        put(params, "level", message.getLevel());
        put(params, "vip_level", message.getVipLevel());
        put(params, "guild", message.getGuild());
        put(params, "money", message.getMoney());
        put(params, "battle_power", message.getBattlePower());
        put(params, "total_recharge", message.getTotalRecharge());
        put(params, "turn_level", message.getTurnLevel());
        // Sent in whole seconds: a Date of 1,234,567 ms becomes 1234.
        put(params, "server_created_time", message.getServerCreatedTime() == null ? null : message.getServerCreatedTime().getTime() / 1000);
        Call<ResponseBody> call = null;
        switch (report) {
            case SELECT_SERVER_PAGE:
                call = logApi.reportServerPage(params);
                break;
            case CREATE_ROLE_PAGE:
                call = logApi.reportRoleCreatePage(params);
                break;
            case CREATE_ROLE:
                call = logApi.reportRoleCreateSuccess(params);
                break;
            case ENTER_GAME:
                call = logApi.reportEnterGame(params);
                break;
            // UPGRADE_LEVEL, UPGRADE_POWER and TOTAL_RECHARGE leave call null, so they reach only
            // the plugins.
            default:
                break;
        }
        if (call != null) {
            call.enqueue(reportCallback());
        }
        CpsPlugins.each(plugin -> plugin.reportedData(report, message));
    }

    /**
     * Skips null values, so absent role fields are left out of the request rather than sent as the
     * text null.
     */
    private static void put(Map<String, String> params, String name, Object value) {
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
    }

    private Callback<ResponseBody> reportCallback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status counts as a failure and is reported like a network error.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                } else if (debug) {
                    Log.d(TAG, "上报成功 " + call.request().url());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                reportRequestError(call, t);
            }
        };
    }

    /**
     * Logs the failure and then sends it to LOG_SERVER; a failed upload is only logged, so
     * reporting never repeats itself.
     */
    private void reportRequestError(Call<?> call, Throwable t) {
        Log.e(TAG, "请求异常 " + call.request().url(), t);
        throwErr(SyReqErrorReportException.make(call, t)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "异常上报失败", t);
            }
        });
    }

    /**
     * Builds the LOG_SERVER call without starting it, so the caller may enqueue it or run it
     * blocking; the game version is null when the package lookup fails.
     */
    private Call<ResponseBody> throwErr(Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        String gameVersion = null;
        try {
            gameVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "throwErr: ", e);
        }
        return logApi.throwErr(SyGlobalUtils.syUtil().appKey(), gameVersion, BuildConfig.SDK_VERSION, Build.MODEL,
                null, null, "android", Build.VERSION.RELEASE, trace.toString(), error.getMessage());
    }

    /**
     * Sends the crash before the handler that was there before gets it.
     */
    private void uncaughtException(Thread thread, Throwable error) {
        // The upload runs blocking on its own thread, because Android rejects network calls on the
        // main thread and the crashing thread may be that thread.
        Thread sender = new Thread(() -> {
            try {
                throwErr(SySystemUncaughtException.make(thread, error, application)).execute();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "异常上报失败", e);
            }
        });
        sender.start();
        try {
            // Waits at most 3000 ms, so a stalled upload cannot hold the crash back from the
            // previous handler.
            sender.join(3000L);
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
        // With no previous handler, nothing more is done with the crash here.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, error);
        }
    }

    /**
     * A ball over the activity; a tap opens the FLOAT_BALL_FUN page.
     */
    public void floatPopupShow(Activity activity) {
        // Removes any ball shown before, so at most one is attached.
        floatPopupDismiss();
        TextView ball = new TextView(activity);
        ball.setText("福利");
        ball.setTextColor(Color.WHITE);
        ball.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        ball.setBackground(background);
        // 48 dp in pixels: at density 3 the ball is 144 px square.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // userId is read at tap time, so the page gets whoever is logged in at that moment.
        ball.setOnClickListener(v -> WebActivity.open(activity, SyGlobalUtils.syUtil().url("FLOAT_BALL_FUN", "user_id", userId)));
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        floatBall = ball;
    }

    public void floatPopupDismiss() {
        // A ball that is no longer attached is only forgotten.
        if (floatBall != null && floatBall.getParent() != null) {
            ((ViewGroup) floatBall.getParent()).removeView(floatBall);
        }
        floatBall = null;
    }

    /**
     * The exit popup: continue gives CANCEL, exit gives EXIT and finishes the activity.
     */
    public void exitAppForResult(Activity activity, Consumer<ExitEvent> callback) {
        // Not cancelable, so only the two buttons close it and NONE is never delivered here.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setNegativeButton("继续游戏", (dialog, which) -> callback.accept(ExitEvent.CANCEL))
                .setPositiveButton("退出游戏", (dialog, which) -> {
                    // The callback sees EXIT before the activity finishes.
                    callback.accept(ExitEvent.EXIT);
                    activity.finish();
                })
                .show();
    }

    /**
     * Hands the ad request, with the user it is shown to, to the ad service.
     */
    public void showStimulateAd(Activity activity, RequestParams params) {
        // Falls back to the SDK's user when the request has no user id.
        AdService.show(activity, params.getAdCodeId(), params.getUserId() != null ? params.getUserId() : userId,
                params.getRoleId());
    }

    public void getOAID(Consumer<String> callback) {
        // Answers synchronously, on the calling thread.
        callback.accept(DeviceIdService.getOAID(application));
    }

    /**
     * Shows the pictures of assets/splash full screen, in name order, then calls back.
     */
    public void showSplashView(Activity activity, Runnable callback) {
        List<String> pictures = new ArrayList<>();
        try {
            // A missing folder or a read error leaves the list empty, and the callback then runs
            // at once with no dialog.
            pictures.addAll(Arrays.asList(activity.getAssets().list("splash")));
        } catch (IOException e) {
            Log.e(TAG, "showSplashView: ", e);
        }
        if (pictures.isEmpty()) {
            callback.run();
            return;
        }
        // Names sort as text, so 10.png comes before 2.png.
        Collections.sort(pictures);
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(Color.WHITE);
        // Full screen and not cancelable, so the pictures cannot be skipped.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        // Goes one step past the last picture: with 3 pictures they appear at 0, 3000 and 6000 ms,
        // and at 9000 ms the dialog closes and the callback runs.
        for (int i = 0; i <= pictures.size(); i++) {
            final int index = i;
            view.postDelayed(() -> {
                if (index == pictures.size()) {
                    dialog.dismiss();
                    callback.run();
                    return;
                }
                try {
                    view.setImageBitmap(BitmapFactory.decodeStream(activity.getAssets().open("splash/" + pictures.get(index))));
                    view.setTag(pictures.get(index));
                } catch (IOException e) {
                    Log.e(TAG, "showSplashView: ", e);
                }
            }, index * SPLASH_TIME);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    /**
     * Only resume and pause reach the CPS plugins; the other lifecycle hooks do nothing.
     */
    public void onResume(Activity activity) {
        CpsPlugins.each(plugin -> plugin.onResume(activity));
    }

    public void onPause(Activity activity) {
        CpsPlugins.each(plugin -> plugin.onPause(activity));
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Removes the float ball so it does not stay in a destroyed activity's window.
        floatPopupDismiss();
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onBackPressed(Activity activity) {
    }
}
