/*
 * Checks that the sy SDK, used through the demo MainActivity, forwards init, activity lifecycle,
 * login, role and payment events to AppLog, and reads them as strings in AppLog.CALLS. CALLS is
 * static and shared, so each test clears it and then compares the whole list. That makes both the
 * order of the calls and the absence of any others part of every check.
 */
package com.torritor.sy.yw.sdk.channel.cps.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bytedance.applog.AppLog;
import com.torritor.jh.demo.MainActivity;
import com.torritor.jh.sdk.JWxSDK;
import com.torritor.jh.sdk.core.entity.Report;
import com.torritor.jh.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.WxSDK;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.web.WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.standin.LocalEnv;

import java.math.BigDecimal;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Toutiao CPS plugin as the sy SDK calls it in the demo app.
 */
@RunWith(RobolectricTestRunner.class)
public class CpsTtTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        LocalEnv.select(RuntimeEnvironment.getApplication());
        // Cleared before setup, so the init and first onResume recorded while the activity is
        // built are the first entries.
        AppLog.CALLS.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void initAndLifecycleReachAppLog() {
        // pause().resume() adds one onPause and one onResume after the init and onResume that
        // setup recorded.
        controller.pause().resume();
        assertEquals(List.of("init:164000,tt", "onResume:MainActivity", "onPause:MainActivity", "onResume:MainActivity"), AppLog.CALLS);
        // A second activity takes the lifecycle over: the first one's pause reaches no platform.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        AppLog.CALLS.clear();
        controller.pause();
        second.pause();
        assertEquals(List.of("onPause:MainActivity"), AppLog.CALLS);
    }

    @Test
    public void loginRegisterAndLogoutSetTheUser() throws Exception {
        AppLog.CALLS.clear();
        String account = "cps_user_" + System.nanoTime();
        // The first login opens the login page for a new, nanoTime-unique account, so it is
        // expected to record a register and then set the user id. The second login with the same
        // account only sets the id again, and logout sets it to null.
        JWxSDK.getInstance().login(activity);
        String userId = LocalEnv.login(activity, account).getJSONObject("content").getString("user_id");
        JWxSDK.getInstance().login(activity);
        LocalEnv.login(activity, account);
        JWxSDK.getInstance().logout(false);
        assertEquals(List.of("onEventRegister:account,true", "setUserUniqueID:" + userId, "setUserUniqueID:" + userId,
                "setUserUniqueID:null"), AppLog.CALLS);
    }

    @Test
    public void onlyRoleCreationAndLevelUpAreReported() {
        AppLog.CALLS.clear();
        // Of the four reports, only CREATE_ROLE and UPGRADE_LEVEL may reach AppLog; the other two
        // must add nothing.
        RoleMessage role = new RoleMessage().setRoleId("r9").setLevel(12);
        JWxSDK.getInstance().reportedData(Report.SELECT_SERVER_PAGE, role);
        JWxSDK.getInstance().reportedData(Report.CREATE_ROLE, role);
        JWxSDK.getInstance().reportedData(Report.UPGRADE_LEVEL, role);
        JWxSDK.getInstance().reportedData(Report.ENTER_GAME, role);
        assertEquals(List.of("onEventCreateGameRole:r9", "onEventUpdateLevel:12"), AppLog.CALLS);
    }

    @Test
    public void paidOrderIsReportedInYuan() throws Exception {
        AppLog.CALLS.clear();
        String orderId = "cps" + System.nanoTime();
        // The order amount of 600 is expected as 6 at the end of the purchase event, with the
        // product name used for both the type and the name.
        WxSDK.getInstance().pay(activity, new PayInfo().setOrderId(orderId).setAmount(BigDecimal.valueOf(600))
                .setProductId("p6").setProductName("6元礼包"), (result, msg) -> AppLog.CALLS.add("result:" + result));
        WebActivity cashier = LocalEnv.openedPage(activity, WebActivity.class);
        assertEquals(orderId, Uri.parse(shadowOf(LocalEnv.webView(cashier)).getLastLoadedUrl()).getQueryParameter("order_id"));
        // Marks the order paid on the server as the cashier page would, reads the order's result,
        // and hands it to the page's bridge as the page's script does.
        LocalEnv.http("POST", "/h5sdk/charge/paid", "order_id=" + orderId);
        JSONObject outcome = new JSONObject(LocalEnv.http("GET", "/h5sdk/charge/result?order_id=" + orderId, null));
        LocalEnv.bridge(cashier).payResult(outcome.getString("result"), outcome.getString("msg"));
        // Both the purchase event and the pay callback arrive through the main looper, so the test
        // waits until both are recorded.
        LocalEnv.await(() -> AppLog.CALLS.size() == 2);
        assertEquals(List.of("onEventPurchase:6元礼包,6元礼包,p6,1,1,RMB,true,6", "result:SUCCESS"), AppLog.CALLS);
        assertTrue(cashier.isFinishing());
    }
}
