/*
 * Drives MainActivity through its buttons the way a player would, then checks each outcome in one
 * of four places: the server's records, the web pages the SDK opens, the latest toast, or the
 * latest dialog. Every test begins in start(), which selects the local environment for the
 * application before the activity is built. The helpers click and type act on views by id. login
 * opens the login page and completes it through LocalEnv. text and textView read what a dialog or
 * window shows. Toast and dialog checks always read the latest one, so the order of clicks within
 * a test matters.
 */
package com.torritor.jh.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.torritor.jh.sdk.JWxSDK;
import com.torritor.jh.sdk.core.JhGlobalUtils;
import com.torritor.sy.sdk.core.web.WebActivity;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.standin.LocalEnv;
import org.standin.ad.AdService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The demo app as a person uses it: started with its Application, then MainActivity, against the
 * stand-in server in the local environment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoAppTest {
    /**
     * Rebuilt for every test by start(); every helper looks up its views in this activity.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Must come before buildActivity, so the activity created by setup() already sees the
        // local environment that the host dialog and environment switch tests expect.
        LocalEnv.select(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so its views exist and are
        // shown before any test clicks them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Running the main looper's queued work lets posted effects of the click happen before the
        // test checks them: toasts, dialogs and started activities. Without it, those checks would
        // see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the inner EditText's text. Nothing is clicked and the looper is not run, so the
     * value matters only when a later button reads it.
     */
    private void type(int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Logs in as account and waits for the second verification; returns the sy user id.
     */
    private String login(String account) throws Exception {
        click(R.id.btn_login);
        // LocalEnv.login completes the opened login page for the account and returns the server's
        // reply; the user id is taken from its content object.
        String userId = LocalEnv.login(activity, account).getJSONObject("content").getString("user_id");
        // This toast marks a successful second verification. Returning before it appears would let
        // a test act before the login has finished.
        LocalEnv.await(() -> "二次验证登录成功".equals(ShadowToast.getTextOfLatestToast()));
        return userId;
    }

    /**
     * Uses the dialog's standard message view when it has text. Otherwise it falls back to the
     * first TextView whose text starts with GameId, which is where the host dialog's text sits.
     */
    private static String text(AlertDialog dialog) {
        TextView view = dialog.getWindow().getDecorView().findViewById(android.R.id.message);
        return view != null && view.getText().length() > 0 ? view.getText().toString()
                : String.valueOf(textView(dialog.getWindow().getDecorView(), "GameId").getText());
    }

    /**
     * Searches the tree under root for a TextView whose text starts with start. It returns null
     * when none matches, which the float ball test asserts after dismissal.
     */
    private static TextView textView(View root, String start) {
        return (TextView) LocalEnv.find(root, view -> view instanceof TextView
                && ((TextView) view).getText().toString().startsWith(start));
    }

    /**
     * The start as a person sees it: the first screen is written to target/demo-app.png.
     */
    @Test
    public void startShowsTheFirstScreen() throws Exception {
        // Taken before any click, so the image shows the screen exactly as setup() left it.
        LocalEnv.screenshot(activity, "demo-app.png");
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void loginVerifiesAtTheServerAndARefusedVerificationShowsItsMessage() throws Exception {
        click(R.id.btn_login);
        LoginRegisterActivity page = LocalEnv.openedPage(activity, LoginRegisterActivity.class);
        // The login page's web view must load the server's login path with the demo app key and
        // channel.
        assertTrue(shadowOf(LocalEnv.webView(page)).getLastLoadedUrl()
                .startsWith(LocalEnv.SERVER + "/h5sdk/client/login?appkey=sy_demo_key&channel=tt"));
        // The account is posted straight to the server to get a real user. That user is then
        // handed to the page's bridge as if the page itself had reported the login.
        JSONObject user = new JSONObject(LocalEnv.http("POST", "/h5sdk/client/login", "account=demo_user"))
                .getJSONObject("content");
        ((LoginFragment) LocalEnv.bridge(page)).loginSuccess(user.toString());
        LocalEnv.await(() -> "二次验证登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(JWxSDK.getInstance().isLogin());

        // The same user is handed in again on a fresh login page. The server refuses this second
        // verification, and the toast shows the refusal's code and message in parentheses.
        click(R.id.btn_login);
        page = LocalEnv.openedPage(activity, LoginRegisterActivity.class);
        ((LoginFragment) LocalEnv.bridge(page)).loginSuccess(user.toString());
        LocalEnv.await(() -> "二次验证异常(0:授权码无效)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutAndSwitchAccountButtons() throws Exception {
        login("demo_switch_user");
        click(R.id.btn_logout);
        // Logout takes effect at once, with no waiting.
        assertFalse(JWxSDK.getInstance().isLogin());
        click(R.id.btn_switch_account);
        // The shadow records the started login page as an intent instead of running it, so the
        // test reads the class name from that intent.
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payOrdersTheTypedAmountAndShowsTheCashiersOutcome() throws Exception {
        login("demo_pay_user");
        type(R.id.edit_money, "600");
        click(R.id.btn_pay);
        // Ordering the payment completes asynchronously, so the test waits until the cashier
        // activity has been started; peek leaves the intent in place for openedPage.
        LocalEnv.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WebActivity cashier = LocalEnv.openedPage(activity, WebActivity.class);
        Uri url = Uri.parse(shadowOf(LocalEnv.webView(cashier)).getLastLoadedUrl());
        assertEquals("/h5sdk/charge", url.getPath());
        // The typed 600 must reach the cashier URL unchanged as the amount parameter.
        assertEquals("600", url.getQueryParameter("amount"));
        // A second pay right away starts nothing, because a pay within a second of the previous
        // one is dropped (JhCoreTest checks the same window).
        click(R.id.btn_pay);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Fetches the still-unpaid order's result from the server and passes it to the cashier
        // bridge as the page would; the demo toasts the message prefixed with demo:.
        JSONObject outcome = new JSONObject(LocalEnv.http("GET", "/h5sdk/charge/result?order_id=" + url.getQueryParameter("order_id"), null));
        LocalEnv.bridge(cashier).payResult(outcome.getString("result"), outcome.getString("msg"));
        LocalEnv.await(() -> "demo:订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // Waiting just over a second lets the next pay get past the one-second window.
        Thread.sleep(1100);
        click(R.id.btn_pay);
        LocalEnv.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        cashier = LocalEnv.openedPage(activity, WebActivity.class);
        String orderId = Uri.parse(shadowOf(LocalEnv.webView(cashier)).getLastLoadedUrl()).getQueryParameter("order_id");
        // Marking the new order paid at the server before fetching its result makes that result a
        // success.
        LocalEnv.http("POST", "/h5sdk/charge/paid", "order_id=" + orderId);
        outcome = new JSONObject(LocalEnv.http("GET", "/h5sdk/charge/result?order_id=" + orderId, null));
        LocalEnv.bridge(cashier).payResult(outcome.getString("result"), outcome.getString("msg"));
        LocalEnv.await(() -> "demo:支付成功".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(1100);
        click(R.id.btn_pay);
        LocalEnv.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Backing out of the cashier without any result reports a cancel, which the demo shows as
        // its cancel toast.
        LocalEnv.openedPage(activity, WebActivity.class).onBackPressed();
        LocalEnv.await(() -> "demo:取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportsReachTheServerWithTheTypedVipLevel() throws Exception {
        click(R.id.btn_logout);
        // While logged out, the report button only toasts that no one is logged in.
        click(R.id.btn_report);
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
        String userId = login("demo_report_user");
        type(R.id.edit_level, "7");
        click(R.id.btn_report_enter_game);
        click(R.id.btn_report);
        // Five paths with enter-game listed twice: together the two clicks must send exactly
        // these, duplicates included.
        String[] paths = {"/data/enter-game", "/data/server-page", "/data/role-create-page", "/data/role-create-succeed", "/data/enter-game"};
        // Reports reach the server asynchronously. Waiting for the exact count keeps the loop
        // below from checking only part of the set.
        LocalEnv.await(() -> records(userId).size() == paths.length);
        List<String> got = new ArrayList<>();
        for (JSONObject record : records(userId)) {
            got.add(record.getString("path"));
            // Every record must carry the typed VIP level and the demo's role name, whatever its
            // path.
            assertEquals("7", record.getJSONObject("body").getString("vip_level"));
            assertEquals("Role Test", record.getJSONObject("body").getString("role_name"));
        }
        // Sorting both lists makes the check ignore arrival order while keeping duplicates, so a
        // missing or extra enter-game still fails.
        Collections.sort(got);
        List<String> want = new ArrayList<>(Arrays.asList(paths));
        Collections.sort(want);
        assertEquals(want, got);
    }

    private static List<JSONObject> records(String userId) {
        // Keeps only the records whose body names this user, so reports from other tests' users
        // are not counted.
        return LocalEnv.records(record -> userId.equals(record.optJSONObject("body").optString("user_id")));
    }

    @Test
    public void vipButtonsAnswerAndOpenTheVipPage() throws Exception {
        String userId = login("demo_vip_user");
        click(R.id.btn_vip_check);
        // A freshly created user is not VIP, so the check toasts the negative answer.
        LocalEnv.await(() -> "当前账号 不是 VIP".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.btn_vip);
        WebActivity page = LocalEnv.openedPage(activity, WebActivity.class);
        Uri url = Uri.parse(shadowOf(LocalEnv.webView(page)).getLastLoadedUrl());
        assertEquals("/h5sdk/apiYellowLogin/vip-customer", url.getPath());
        // The VIP page is opened for the logged-in user, whose id travels in the query.
        assertEquals(userId, url.getQueryParameter("user_id"));
    }

    @Test
    public void floatBallShowsOpensItsPageAndGoes() throws Exception {
        click(R.id.btn_float_show);
        // The float ball has no id here, so it is found by its text prefix in the activity's
        // window.
        View ball = textView(activity.getWindow().getDecorView(), "福利");
        assertTrue(ball.isShown());
        ball.performClick();
        WebActivity page = LocalEnv.openedPage(activity, WebActivity.class);
        assertEquals("/h5sdk/floatWindow", Uri.parse(shadowOf(LocalEnv.webView(page)).getLastLoadedUrl()).getPath());
        click(R.id.btn_float_dismiss);
        // After dismissal, no matching view remains anywhere in the window.
        assertNull(textView(activity.getWindow().getDecorView(), "福利"));
    }

    @Test
    public void stimulateAdShowsTheManifestsAdCode() throws Exception {
        String userId = login("demo_ad_user");
        click(R.id.btn_stimulate_ad);
        // Each entry in AdService.SHOWN reads ad code, user id, role id, joined by colons. The
        // last one must carry the manifest's ad code and the logged-in user.
        assertEquals("945000001:" + userId + ":1", AdService.SHOWN.get(AdService.SHOWN.size() - 1));
        assertEquals("激励视频广告 945000001", text(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void hostDialogShowsGameHostAndEnvironment() {
        click(R.id.btn_host_show);
        // The host dialog has no message view, so text reads it through the GameId fallback. It
        // lists the game id, the host, and the Debug build's local environment.
        assertEquals("GameId:1001\nhsot      :http://127.0.0.1:18090\n当前为 Debug 包 本机(local) 环境",
                text(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void environmentSwitchListsTheJhEnvironments() {
        click(R.id.btn_config_switch);
        // This dialog comes from the support library, so it is reached through ShadowDialog rather
        // than ShadowAlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) LocalEnv.find(dialog.getWindow().getDecorView(), view -> view instanceof Spinner);
        // Two environments are offered, and the stored local one starts out selected.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("local", ((com.torritor.jh.sdk.core.listener.DebugConfig.Config) spinner.getSelectedItem()).getConfig());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming an unchanged selection only toasts that nothing changed.
        assertEquals("配置没有变化", ShadowToast.getTextOfLatestToast());

        click(R.id.btn_config_switch);
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        spinner = (Spinner) LocalEnv.find(dialog.getWindow().getDecorView(), view -> view instanceof Spinner);
        // Position 0 holds release. After confirming, the stored debug config reads release.
        spinner.setSelection(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("release", JhGlobalUtils.single().getDebugConfig().getConfig().getConfig());
    }

    @Test
    public void backOpensTheExitPopup() {
        // Back does not finish the activity directly; it opens the exit confirmation first.
        activity.onBackPressed();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", text(popup));
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the confirmation's positive button, once the looper has run, finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
