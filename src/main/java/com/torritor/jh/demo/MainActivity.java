/*
 * Demo screen that drives the game SDK returned by JWxSDK.getInstance(). It registers the
 * activity, initialises the SDK in landscape mode and, once initialisation calls back, wires every
 * button to an SDK call. Login has two steps: the SDK login yields an authorize code, the demo
 * posts it with a signed form to the host's /oauth/token through Retrofit, and the returned token
 * and user go back to the SDK through initUserInfo. Pay, report and ad buttons build fixed test
 * payloads, reading optional amount and level overrides from two text fields, and activity
 * callbacks are forwarded to the same controller.
 */
package com.torritor.jh.demo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torritor.jh.sdk.JWxSDK;
import com.torritor.jh.sdk.core.JSdkConfig;
import com.torritor.jh.sdk.core.JSdkController;
import com.torritor.jh.sdk.core.JhGlobalUtils;
import com.torritor.jh.sdk.core.UriTipDialog;
import com.torritor.jh.sdk.core.api.EntityCallback;
import com.torritor.jh.sdk.core.api.Resp;
import com.torritor.jh.sdk.core.entity.JhInitConfig;
import com.torritor.jh.sdk.core.entity.JhResult;
import com.torritor.jh.sdk.core.entity.PayParams;
import com.torritor.jh.sdk.core.entity.Report;
import com.torritor.jh.sdk.core.entity.RequestParams;
import com.torritor.jh.sdk.core.entity.RoleMessage;
import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.listener.LoginCallback;
import com.torritor.jh.sdk.core.utils.AppUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = "Jh-demo";

    /**
     * The one controller shared by every handler in this class, so lifecycle registration, init
     * and all later calls act on the same object.
     */
    private final JSdkController instance = JWxSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registration comes before init, and the buttons are wired only inside initFun, which
        // init calls back; until that callback runs, taps on the buttons do nothing.
        instance.registerLifecycle(this);
        final JhInitConfig config = new JhInitConfig(JhInitConfig.Orientation.HORIZONTAL);
        instance.init(this, config, this::initFun);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish the activity itself; the
        // SDK is notified first and then asked to exit the app.
        instance.onBackPressed(this);
        instance.exitApp(this);
    }

    private void initFun() {
        // Runs for every login result and ignores msg and isReLogin; only SUCCESS starts the
        // server-side verification, any other result just shows its enum name.
        final LoginCallback callback = (result, authInfo, msg, isReLogin) -> {
            if (result == JhResult.SUCCESS) {
                Toast.makeText(this, "登录成功，开始二验", Toast.LENGTH_SHORT).show();
                final String authCode = authInfo.getAuthorizeCode();
                final JSdkConfig params = JhGlobalUtils.single().getParams();
                // Unix time in seconds, e.g. 1234567 ms becomes "1234".
                final String time = String.valueOf(System.currentTimeMillis() / 1000);
                // The signed string lists the keys in alphabetical order, e.g. code "abc", game id
                // "7" and time "1234" give
                // "authorize_code=abc&j_game_id=7&j_game_secret=<secret>&time=1234"; the secret
                // goes into the hash only and is not among the posted fields.
                final String sign = AppUtil.md5(
                        "authorize_code=" + authCode +
                                "&j_game_id=" + params.getGameId() +
                                "&j_game_secret=" + params.getGameSecret() +
                                "&time=" + time);
                Log.d(TAG, String.format("二次验证请求：\n" +
                        "authCode:%s\n" +
                        "game_id:%s\n" +
                        "time:%s\n" +
                        "sign:%s\n", authCode, params.getGameId(), time, sign));

                // The same host is used here and in makePayInfo for the pay notify URL.
                final String host = JhGlobalUtils.single().getHost().getHost();
                Log.d(TAG, "二次验证请求 host : " + host);
                AppUtil.makeRetrofit(host)
                        .create(SecondApi.class)
                        .loginNotify(authCode, params.getGameId(), time, sign)
                        .enqueue(new EntityCallback<Resp<LoginVerifyResp>>() {
                            @Override
                            public void onResponse(Call<Resp<LoginVerifyResp>> call, Resp<LoginVerifyResp> body) throws Exception {
                                final LoginVerifyResp content = body.getContent();
                                // A ret of 1 is treated as success and only then is content read;
                                // the user id passes through String.valueOf before the session is
                                // handed to the SDK, while any other ret shows both ret and msg.
                                if (body.getRet() == 1) {
                                    Log.d(TAG, "二次验证请求成功 " + new Gson().toJson(body));
                                    instance.initUserInfo(MainActivity.this,
                                            content.getAccessToken(),
                                            String.valueOf(content.getUserId()),
                                            content.getUsername());
                                    Toast.makeText(MainActivity.this, "二次验证登录成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.e(TAG, "二次验证请求异常: " + new Gson().toJson(body));
                                    Toast.makeText(MainActivity.this, String.format(Locale.CHINA, "二次验证异常(%d:%s)",
                                            body.getRet(), body.getMsg()), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Resp<LoginVerifyResp>> call, Throwable t) {
                                // super.onFailure keeps EntityCallback's own failure handling; the
                                // toast is wrapped in runOnUiThread so it is shown on the main
                                // thread whichever thread delivers the failure.
                                super.onFailure(call, t);
                               runOnUiThread(()-> Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show());
                            }
                        });
            } else {
                Toast.makeText(this, "登录异常，" + result.name(), Toast.LENGTH_SHORT).show();
            }
        };

        ((Button) findViewById(R.id.btn_config_switch)).setText(R.string.sy_demo_btn_release);
        // The button shows the release label, and tapping it opens the environment picker for the
        // SDK debug config.
        findViewById(R.id.btn_config_switch).setOnClickListener(this::switchDebugConfig);
        final Button platformSwitchButton = findViewById(R.id.btn_config_platform_switch);
        JhGlobalUtils.single().getPlatformDebugConfig();
        platformSwitchButton.setText(R.string.sy_demo_btn_release);
        // $ is the unused View argument in these click listeners.
        findViewById(R.id.btn_host_show).setOnClickListener($ -> {
            UriTipDialog.show(MainActivity.this);
        });
        findViewById(R.id.btn_logout).setOnClickListener($ -> instance.logout(false));
        // Every login tap reuses the same callback, so each successful login sends a new
        // verification request.
        findViewById(R.id.btn_login).setOnClickListener($ -> instance.login(MainActivity.this, callback));
        findViewById(R.id.btn_vip_check).setOnClickListener($ -> {
            instance.isVIP(v -> {
                Toast.makeText(MainActivity.this,
                        String.format("当前账号 %s VIP", (v ? "是" : "不是")), Toast.LENGTH_SHORT).show();
            });
        });
        findViewById(R.id.btn_vip).setOnClickListener($ -> instance.showVIPCustomerWindow(MainActivity.this));
        findViewById(R.id.btn_switch_account).setOnClickListener($ -> instance.switchingAccount(MainActivity.this));
        // makePayInfo runs on each tap, so every payment gets a fresh order id and the amount
        // currently typed in.
        findViewById(R.id.btn_pay).setOnClickListener($ -> instance.onPay(MainActivity.this, makePayInfo(), (result, msg) -> {
            Toast.makeText(MainActivity.this, "demo:" + msg, Toast.LENGTH_SHORT).show();
            Log.d(TAG, String.format("payResult: %s(%s)", result, msg));
        }));
        findViewById(R.id.btn_float_show).setOnClickListener($ -> instance.onShowFloatWidget(MainActivity.this));
        findViewById(R.id.btn_float_dismiss).setOnClickListener($ -> instance.onCloseFloatWidget());
        findViewById(R.id.btn_report).setOnClickListener($ -> reportLong());
        // Each report button builds a new RoleMessage, so the level field is read at tap time;
        // unlike reportLong, these buttons do not check login first.
        findViewById(R.id.btn_report_server_page).setOnClickListener($ -> instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage()));
        findViewById(R.id.btn_report_create_role_page).setOnClickListener($ -> instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage()));
        findViewById(R.id.btn_report_create_role).setOnClickListener($ -> instance.reportedData(Report.CREATE_ROLE, makeRoleMessage()));
        findViewById(R.id.btn_report_enter_game).setOnClickListener($ -> instance.reportedData(Report.ENTER_GAME, makeRoleMessage()));
        findViewById(R.id.btn_report_upgrade_level).setOnClickListener($ -> instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage()));
        findViewById(R.id.btn_stimulate_ad).setOnClickListener($ -> instance.showStimulateAd(MainActivity.this, reqParams()));

    }

    /**
     * Both switch methods open the same picker and differ only in which DebugConfig they edit.
     */
    private void switchDebugConfig(View v) {
        switchSdkConfig(JhGlobalUtils.single().getDebugConfig());
    }

    private void switchPlatformDebugConfig(View v) {
        switchSdkConfig(JhGlobalUtils.single().getPlatformDebugConfig());
    }

    /**
     * Role and server values are fixed test data; only the ad code id varies, taken from app
     * meta-data through AppUtil.getMetaData and logged before use.
     */
    private RequestParams reqParams() {
        final RequestParams params = new RequestParams();
        final String codeId = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE","YOUR_AD_CODE_ID");
        Log.d(TAG, "广告ID："+codeId);
        params.setAdCodeId(codeId);
        params.setRoleId("1");
        params.setRoleName("test Role");
        params.setServerId("0");
        params.setServerName("test server");
        return params;
    }

    /**
     * Builds a fixed test role; only vipLevel can change, through the edit_level field.
     */
    private RoleMessage makeRoleMessage() {
        final RoleMessage message = new RoleMessage();
        message.setRoleId("1");
        message.setRoleName("Role Test");
        message.setServerId("0");
        message.setServerName("0");
        message.setLevel(10);
        message.setGuild("0");
        message.setMoney(BigDecimal.ZERO);
        message.setBattlePower(0L);
        message.setTotalRecharge(BigDecimal.ZERO);
        message.setVipLevel(1);
        message.setServerCreatedTime(new Date(System.currentTimeMillis()));
        message.setTurnLevel(0);
        // The edit_level value replaces vipLevel, not level, which stays 10; empty text keeps
        // vipLevel at 1, and non-numeric text makes parseInt throw NumberFormatException.
        final TextInputLayout editLevel = findViewById(R.id.edit_level);
        Editable text = editLevel.getEditText().getText();
        if (null != text) {
            String chars = text.toString();
            if (!TextUtils.isEmpty(chars)) {
                message.setVipLevel(Integer.parseInt(chars));
            }
        }
        return message;
    }

    /**
     * Sends the five report events in order from SELECT_SERVER_PAGE to UPGRADE_LEVEL, all with one
     * shared RoleMessage; when not logged in it only shows a toast and sends nothing.
     */
    private void reportLong() {
        if (!instance.isLogin()) {
            Toast.makeText(this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        final RoleMessage message = makeRoleMessage();
        instance.reportedData(Report.SELECT_SERVER_PAGE, message);
        instance.reportedData(Report.CREATE_ROLE_PAGE, message);
        instance.reportedData(Report.CREATE_ROLE, message);
        instance.reportedData(Report.ENTER_GAME, message);
        instance.reportedData(Report.UPGRADE_LEVEL, message);
    }

    /**
     * Lists every config of debugConfig in a spinner; on confirm it stores the chosen one and
     * exits the app.
     */
    private void switchSdkConfig(DebugConfig debugConfig) {
        List<DebugConfig.Config> configList = debugConfig.getDebugConfigSet();
        final ArrayAdapter<DebugConfig.Config> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                configList.toArray(new DebugConfig.Config[0]));
        // Preselects the item whose config string equals the current one; if none matches,
        // position 0 stays selected.
        int currPosition = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (debugConfig.getConfig().getConfig().equals(adapter.getItem(i).getConfig())) {
                currPosition = i;
                break;
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        spinner.setSelection(currPosition);
        new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (dialog, which) -> {
                    final DebugConfig.Config config = adapter.getItem(spinner.getSelectedItemPosition());
                    // Choosing the current config changes nothing, though the dialog still closes
                    // because AlertDialog buttons dismiss it.
                    if (config.getConfig().equals(debugConfig.getConfig().getConfig())) {
                        Toast.makeText(this, "配置没有变化", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    debugConfig.setConfig(config.getConfig());
                    Toast.makeText(this,
                            String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", config), Toast.LENGTH_SHORT).show();
                    // The exit runs 1000 ms after the toast is shown; Handler() binds to the
                    // current thread's looper, which is the main thread inside this click handler.
                    new Handler().postDelayed(() -> AppUtil.exitApp(this), 1000);
                }).setNeutralButton("取消", (dialog, which) -> {
        }).create().show();
    }

    /**
     * The order id is the current time in milliseconds, so two orders built within the same
     * millisecond share an id. Amount defaults to 1 and is replaced by the edit_money value, which
     * must parse as a long or parseLong throws.
     */
    private PayParams makePayInfo() {
        PayParams params = new PayParams();
        params.setOrderId(String.valueOf(System.currentTimeMillis()));
        params.setRoleId("role_id_test");
        params.setRoleName("role_id_test");
        params.setServerId("1");
        params.setProductId("123fsdq");
        params.setProductName("6000元宝");
        // The notify URL is the SDK host with "/pay/demoNotify" appended.
        params.setNotifyUrl(JhGlobalUtils.single().getHost().getHost() + "/pay/demoNotify");
        params.setRate(100);
        params.setPayInfo("春节优惠包");
        params.setAmount(1L);
        TextInputLayout textInputLayout = findViewById(R.id.edit_money);
        Editable text = textInputLayout.getEditText().getText();
        if (null != text) {
            String moneyStr = text.toString();
            if (!TextUtils.isEmpty(moneyStr)) {
                params.setAmount(Long.parseLong(moneyStr));
            }
        }
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each forwarding override calls super first, then passes the same arguments together with
        // this activity to the controller.
        instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        instance.onNewIntent(this, intent);
    }

    /**
     * Payload inside the Resp envelope returned by SecondApi; the SerializedName annotations map
     * the snake_case JSON keys onto these fields for Gson.
     */
    public static class LoginVerifyResp {
        @SerializedName("access_token")
        private String accessToken;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_name")
        private String username;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Form-encoded POST to /oauth/token on the host given to makeRetrofit; the four field names
     * match the keys used in the signed string, except for the secret, which is never posted.
     */
    public interface SecondApi {
        @FormUrlEncoded
        @POST("/oauth/token")
        Call<Resp<LoginVerifyResp>> loginNotify(
                @Field("authorize_code") String authCode,
                @Field("j_game_id") String gameId,
                @Field("time") String time,
                @Field("sign") String sign
        );
    }
}
