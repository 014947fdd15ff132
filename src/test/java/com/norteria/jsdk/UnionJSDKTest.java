/*
 * Runs UnionJSDK end to end under Robolectric. Each test gets a fresh plain activity, @Before
 * inits the shared singleton against it, and every answer the SDK gives through this::answer is
 * recorded in order. LocalEnv helpers play the user and the server: they log in, read opened
 * pages, call the local server and poll with await. The assertions check the codes, the JSON and
 * the side effects that reach the game.
 */
package com.norteria.jsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bytedance.applog.AppLog;
import com.norteria.jsdk.Activity.JSplashScreenActivity;
import com.norteria.jsdk.Model.AdParams;
import com.norteria.jsdk.application.JSDKApplication;
import com.torritor.jh.sdk.core.JhGlobalUtils;
import com.torritor.jh.sdk.yw.splash.SplashPictureFragment;
import com.torritor.jh.sdk.yw.splash.YwSplashScreenActivity;
import com.torritor.sy.sdk.core.web.WebActivity;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.xxy.wanxin.SDKUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.standin.LocalEnv;
import org.standin.ad.AdService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The union SDK as a game calls it, with JSDKApplication, through JYwSDK to YwSDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JSDKApplication.class)
public class UnionJSDKTest {
    private final UnionJSDK sdk = UnionJSDK.getInstance();
    private final List<Object[]> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() throws Exception {
        LocalEnv.select(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity, 0, false, this::answer);
    }

    private void answer(int code, JSONObject json) {
        answers.add(new Object[]{code, json});
    }

    private int lastCode() {
        // The cast unboxes the stored Integer; with no answers, get(-1) throws.
        return (int) answers.get(answers.size() - 1)[0];
    }

    private JSONObject lastJson() {
        return (JSONObject) answers.get(answers.size() - 1)[1];
    }

    @Test
    public void initAnswers909AndRefusesNoActivity() throws Exception {
        // @Before's init has already answered by this point, so 909 here is its answer.
        assertEquals(909, lastCode());
        assertEquals(activity, sdk.getInitContext());
        // A separate instance given no context answers -1 with a message and leaves the
        // singleton's context alone.
        new UnionJSDK().init(null, 0, false, this::answer);
        assertEquals(-1, lastCode());
        assertEquals("传入上下文为空", lastJson().getString("msg"));
    }

    @Test
    public void splashScreenShowsTheSplashAndEndsOk() {
        JSplashScreenActivity splash = Robolectric.buildActivity(JSplashScreenActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // Advancing the main looper six seconds lets the splash's delayed steps run; the splash
        // then finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void splashExampleShowsBothPicturesInOrderAndFinishes() {
        YwSplashScreenActivity splash = Robolectric.buildActivity(YwSplashScreenActivity.class).setup().get();
        View picture = splash.findViewById(R.id.sy_splash_iv);
        List<Integer> colours = new ArrayList<>();
        // await polls until the splash finishes. A colour is recorded only when it differs from
        // the last one, so the list holds each picture once, in display order.
        LocalEnv.await(() -> {
            if (picture.getBackground() instanceof ColorDrawable) {
                int colour = ((ColorDrawable) picture.getBackground()).getColor();
                if (colours.isEmpty() || colours.get(colours.size() - 1) != colour) {
                    colours.add(colour);
                }
            }
            return splash.isFinishing();
        });
        assertEquals(List.of(0xFFFFFFFF, 0xFFFF8800), colours);
    }

    @Test
    public void splashLeftMidwayEndsItsThreadQuietly() throws Exception {
        // The threads named SplashPictureFragment.TAG before and after setup differ by the one
        // thread this splash started.
        List<Thread> others = splashThreads();
        ActivityController<YwSplashScreenActivity> splash = Robolectric.buildActivity(YwSplashScreenActivity.class).setup();
        List<Thread> mine = splashThreads();
        mine.removeAll(others);
        List<Throwable> thrown = new ArrayList<>();
        // Anything that thread throws after destroy is caught into thrown; the test expects the
        // thread to end within ten seconds with nothing thrown.
        mine.get(0).setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        splash.pause().stop().destroy();
        mine.get(0).join(10_000);
        assertFalse(mine.get(0).isAlive());
        assertEquals(List.of(), thrown);
    }

    private static List<Thread> splashThreads() {
        List<Thread> threads = new ArrayList<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(thread -> !thread.getName().equals(SplashPictureFragment.TAG));
        return threads;
    }

    @Test
    public void loginAnswers951WithTheUserOr83Or24() throws Exception {
        // Action 355 opens the login page, and LocalEnv.login signs in the named user and returns
        // the server's JSON.
        sdk.invokeAction(activity, 355, null, this::answer);
        JSONObject user = LocalEnv.login(activity, "union_user").getJSONObject("content");
        assertEquals(951, lastCode());
        JSONObject mark = lastJson();
        assertEquals(user.getString("user_id"), mark.getString("user_id"));
        assertEquals("union_user", mark.getString("user_name"));
        // The answer wraps the server's code with the channel and the app key: code X becomes
        // 12_jsdk_X_jsdk_ followed by the app key. Both parts are also asserted on their own.
        assertEquals("12_jsdk_" + user.getString("authorize_code") + "_jsdk_sy_demo_key", mark.getString("authorize_code"));
        assertEquals("sy_demo_key", mark.getString("appkey"));
        assertEquals("sy_demo_key", mark.getString("ext_info"));
        assertEquals("12", mark.getString("channel"));
        assertEquals("1001", mark.getString("j_game_id"));

        // An empty name answers 83, and backing out of the login page answers 24.
        sdk.invokeAction(activity, 355, null, this::answer);
        LocalEnv.login(activity, "");
        assertEquals(83, lastCode());
        sdk.invokeAction(activity, 355, null, this::answer);
        LocalEnv.openedPage(activity, LoginRegisterActivity.class).onBackPressed();
        assertEquals(24, lastCode());
    }

    @Test
    public void restartLoginGoesToTheStartSwitchCallbackElseTheSwitchCallback() throws Exception {
        // Trace: with no start-switch callback, the relogin goes to the switch callback with 951.
        // Once a start-switch callback is set, both the failed login (83) and the back press
        // during switchingAccount (24) go to it. Each of the three follows a logout.
        List<String> calls = new ArrayList<>();
        sdk.setLogoutCallback(() -> calls.add("logout"));
        sdk.setSwitchingAccountCallBack((code, json) -> calls.add("switch:" + code));
        sdk.setStartSwitchingAccountCallback(null);
        sdk.logout(true);
        LocalEnv.login(activity, "union_switch_user");
        sdk.setStartSwitchingAccountCallback((code, json) -> calls.add("start:" + code));
        sdk.logout(true);
        LocalEnv.login(activity, "");
        sdk.switchingAccount(activity);
        LocalEnv.openedPage(activity, LoginRegisterActivity.class).onBackPressed();
        assertEquals(List.of("logout", "switch:951", "logout", "start:83", "logout", "start:24"), calls);
    }

    @Test
    public void exitActionOpensTheExitPopup() {
        // Action 273 shows an alert dialog, and its negative button leaves the activity running.
        sdk.invokeAction(activity, 273, null, this::answer);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payAnswersPaidFailedOrCancelled() throws Exception {
        // Reset so that the await below waits for this login's token exchange, which
        // SDKUtil.onLogin runs and which sets userid on the main thread.
        SDKUtil.userid = null;
        sdk.invokeAction(activity, 355, null, (code, json) -> SDKUtil.onLogin(activity, code, json));
        LocalEnv.login(activity, "union_pay_user");
        LocalEnv.await(() -> SDKUtil.userid != null);
        String[] outcomes = {"paid", "unpaid", "back"};
        for (String outcome : outcomes) {
            HashMap<String, Object> order = new HashMap<>();
            order.put("cp_trade_no", "u" + System.nanoTime());
            order.put("server_id", "1");
            order.put("app_role_id", "r1");
            order.put("app_role_name", "role");
            // A fee of 600 with an exchange rate of 100; the two orders after the loop break these
            // two fields.
            order.put("total_fee", 600);
            order.put("exchange_rate", 100);
            order.put("body", "购买礼包");
            order.put("product_id", "p1");
            order.put("product", "礼包");
            order.put("notify_url", "https://pay.game.example/pay/502");
            sdk.onPay(activity, order, this::answer);
            // onPay opens the cashier asynchronously, so the test waits until a started activity
            // is queued.
            LocalEnv.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            WebActivity cashier = LocalEnv.openedPage(activity, WebActivity.class);
            // The cashier's order id is read from the query of the URL its WebView loaded.
            String orderId = Uri.parse(shadowOf(LocalEnv.webView(cashier)).getLastLoadedUrl()).getQueryParameter("order_id");
            if (outcome.equals("back")) {
                cashier.onBackPressed();
            } else {
                if (outcome.equals("paid")) {
                    // Marks the order paid on the server first, so the result read next reports
                    // it; unpaid orders skip this step.
                    LocalEnv.http("POST", "/h5sdk/charge/paid", "order_id=" + orderId);
                }
                JSONObject result = new JSONObject(LocalEnv.http("GET", "/h5sdk/charge/result?order_id=" + orderId, null));
                // Plays the page's part by calling the bridge's payResult with the server's
                // result, then idles the looper so that finishWith's posted finish runs.
                LocalEnv.bridge(cashier).payResult(result.getString("result"), result.getString("msg"));
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(1100);
        }
        // A fee given as a string, then a valid fee without an exchange rate; both answer 645.
        HashMap<String, Object> order = new HashMap<>();
        order.put("total_fee", "6.00");
        order.put("exchange_rate", 100);
        sdk.onPay(activity, order, this::answer);
        order.put("total_fee", 600);
        order.remove("exchange_rate");
        sdk.onPay(activity, order, this::answer);
        // Expected: paid 989, unpaid 645, back 867, then 645 for each of the two malformed orders.
        assertEquals(List.of(989, 645, 867, 645, 645), answers.subList(1, 6).stream().map(answer -> (int) answer[0])
                .collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void logReportMapsItsTableAndReportsNothingElse() throws Exception {
        // Cleared so that only this test's calls are compared.
        AppLog.CALLS.clear();
        HashMap<String, String> role = new HashMap<>();
        // A role id unique to this run lets the server records below be filtered down to this
        // test.
        role.put("role_id", "union_role_" + System.nanoTime());
        role.put("level", "33");
        // The seven mapped report ids return true, and 999 returns false.
        for (int id : new int[]{873, 141, 353, 634, 214, 215, 216}) {
            assertTrue(sdk.logReport(activity, id, role));
        }
        assertFalse(sdk.logReport(activity, 999, role));
        sdk.updateRoleInfo(activity, role, this::answer);
        // Of all these reports and the role update, only three calls reach AppLog, in this order.
        assertEquals(List.of("onEventCreateGameRole:" + role.get("role_id"), "onEventUpdateLevel:33", "onEventUpdateLevel:33"),
                AppLog.CALLS);
        List<String> paths = new ArrayList<>();
        // Records arrive in no fixed order, so the test polls until exactly four match this role,
        // then compares them after sorting by order().
        LocalEnv.await(() -> {
            paths.clear();
            for (JSONObject record : LocalEnv.records(record -> role.get("role_id")
                    .equals(record.optJSONObject("body").optString("role_id")))) {
                paths.add(record.optString("path"));
            }
            return paths.size() == 4;
        });
        assertEquals(List.of("/data/server-page", "/data/role-create-page", "/data/role-create-succeed", "/data/enter-game"),
                paths.stream().sorted((a, b) -> order(a) - order(b)).collect(java.util.stream.Collectors.toList()));
    }

    private static int order(String path) {
        // The index in the expected list; a path not in the list gives -1 and sorts first.
        return List.of("/data/server-page", "/data/role-create-page", "/data/role-create-succeed", "/data/enter-game").indexOf(path);
    }

    @Test
    public void deviceIdAnswersTheOaidOnlyAfterInit() throws Exception {
        // A fresh instance that was never inited answers 0 with null JSON; the inited singleton
        // answers 1 with a 36-character oaid.
        new UnionJSDK().getDeviceId(activity, this::answer);
        assertEquals(0, lastCode());
        assertNull(lastJson());
        sdk.getDeviceId(activity, this::answer);
        assertEquals(1, lastCode());
        assertEquals(36, lastJson().getString("oaid").length());
    }

    @Test
    public void userFeaturesReachYwSdk() throws Exception {
        sdk.invokeAction(activity, 355, null, this::answer);
        String syId = LocalEnv.login(activity, "union_feature_user").getJSONObject("content").getString("user_id");
        // The union user id puts the channel, 12, in front of the sy id; the VIP window URL and
        // the ad record both carry the bare sy id.
        sdk.initUserInfo("token", "12_" + syId, "union_feature_user");
        List<Boolean> vip = new ArrayList<>();
        sdk.isVIP("cp", vip::add);
        // isVIP answers asynchronously, so the test waits for the first value.
        LocalEnv.await(() -> !vip.isEmpty());
        assertEquals(List.of(false), vip);

        sdk.showVIPCustomerWindow(activity);
        assertEquals(syId, Uri.parse(shadowOf(LocalEnv.webView(LocalEnv.openedPage(activity, WebActivity.class)))
                .getLastLoadedUrl()).getQueryParameter("user_id"));
        sdk.onShowFloatWidget(activity);
        sdk.onCloseFloatWidget();
        AdParams ad = new AdParams();
        ad.setAdCodeId("ad7").setRoleId("r7");
        sdk.showStimulateAd(activity, ad);
        // The ad service records each shown ad as code, user id and role id joined by colons.
        assertEquals("ad7:" + syId + ":r7", AdService.SHOWN.get(AdService.SHOWN.size() - 1));
    }

    @Test
    public void urlsAndParamsFollowTheGlobals() {
        // The SDK's URLs and params come from the app's globals.
        assertEquals("http://127.0.0.1:18090/oauth/token", sdk.TOKEN_URL());
        assertEquals("http://127.0.0.1:18090/oauth/test", sdk.DEMO_NOTIFY());
        Params params = sdk.params(activity);
        assertEquals("1001", params.getGameId());
        assertEquals("demo_secret_5a7c", params.getGameSecret());
        assertEquals(12, params.getPlatformId());
        // Clearing the globals makes the params object throw, which shows it reads them on each
        // call instead of keeping a copy. onCreate then restores them for the tests that follow.
        JhGlobalUtils.single().setParams(null);
        try {
            params.getGameId();
            throw new AssertionError("read a stale copy");
        } catch (NullPointerException expected) {
            RuntimeEnvironment.getApplication().onCreate();
        }
    }
}
