/*
 * Starts the game app as Android would, with JSDKApplication as the application and MainActivity
 * as the first screen. The tests drive it by delivering game messages by name to the interfaces
 * MainActivity registered with EgretNativeAndroid. Effects are read from what native sends back
 * (nativeAndroid.sent), the local server's records, AppLog.CALLS, started activities, dialogs, the
 * clipboard and the log. login walks the startup chain (splash page, its result back to
 * MainActivity, then the login page) and must run before anything that needs a logged-in user,
 * such as payment.
 */
package com.xxy.wanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.norteria.jsdk.Activity.JSplashScreenActivity;
import com.norteria.jsdk.application.JSDKApplication;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.torritor.sy.sdk.core.web.WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.standin.LocalEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game app as Android starts it (JSDKApplication, then MainActivity), with its game messages
 * delivered through the Egret stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JSDKApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameAppTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        LocalEnv.select(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The splash ends, the union SDK inits and opens the login; the login completes at the token
     * exchange, and the login page's result opens no second one.
     */
    private void login(String account) throws Exception {
        // Peeked rather than taken, so the intent is still there for openedPage and can be used to
        // route the splash's result back.
        Intent splashIntent = shadowOf(activity).peekNextStartedActivity();
        JSplashScreenActivity splash = LocalEnv.openedPage(activity, JSplashScreenActivity.class);
        // Six simulated seconds let the splash run to its end and set its result code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Handing the splash's result to MainActivity is what goes on to init the union SDK and
        // open the login page.
        shadowOf(activity).receiveResult(splashIntent, shadowOf(splash).getResultCode(), null);
        // Cleared so that the wait below sees the id set by this login, not one left over from an
        // earlier test.
        SDKUtil.userid = null;
        LocalEnv.login(activity, account);
        LocalEnv.await(() -> SDKUtil.userid != null);
        assertNull("no second login page", shadowOf(activity).peekNextStartedActivity());
    }

    private void game(String name, String message) {
        // deliver returns false when no interface has that name, so a message name MainActivity
        // did not register fails with the name as the message.
        assertTrue(name, activity.nativeAndroid.deliver(name, message));
        // Handlers may post work to the main looper; idling runs it before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject role(String roleId) throws Exception {
        // Every value is a string, level included; the report and AppLog checks below compare
        // against these strings, e.g. level "21" arriving as 21.
        return new JSONObject().put("sid", "3").put("roleName", "勇者").put("level", "21").put("roleId", roleId)
                .put("serverName", "三区");
    }

    @Test
    public void startShowsTheGameAndLogsIn() throws Exception {
        LocalEnv.screenshot(activity, "game-app.png");
        login("game_user");
        assertTrue(SDKUtil.userid.startsWith("12_"));
    }

    @Test
    public void roleMessagesReachYwSdkAsTheirReports() throws Exception {
        AppLog.CALLS.clear();
        String roleId = "game_role_" + System.nanoTime();
        // The server-page count is taken first because it is matched by path alone, so earlier
        // tests' records are included and only the increase is checked.
        int serverPages = records("/data/server-page", null).size();
        game("1002", role(roleId).toString());
        game("1004", role(roleId).toString());
        game("1001", role(roleId).toString());
        game("1005", role(roleId).toString());
        // Reports reach the server over the network, so the test waits until exactly one of each
        // appears for this roleId, and one more server page.
        LocalEnv.await(() -> records("/data/server-page", null).size() == serverPages + 1
                && records("/data/enter-game", roleId).size() == 1
                && records("/data/role-create-succeed", roleId).size() == 1);
        JSONObject body = records("/data/enter-game", roleId).get(0).getJSONObject("body");
        assertEquals("勇者", body.getString("role_name"));
        assertEquals("3", body.getString("server_id"));
        assertEquals("三区", body.getString("server_name"));
        assertEquals("21", body.getString("level"));
        assertEquals(List.of("onEventCreateGameRole:" + roleId, "onEventUpdateLevel:21"), AppLog.CALLS);
    }

    private static List<JSONObject> records(String path, String roleId) {
        // A null roleId matches on path alone; otherwise the record's body must also carry that
        // role_id.
        return LocalEnv.records(record -> path.equals(record.optString("path"))
                && (roleId == null || roleId.equals(record.optJSONObject("body").optString("role_id"))));
    }

    @Test
    public void payMessageOrdersAndOpensTheCashierUnlessAKeyIsMissing() throws Exception {
        login("game_pay_user");
        // rmb 6 is expected to open the cashier with amount 600, a hundred times the value sent.
        JSONObject pay = role("r1").put("orderId", "g" + System.nanoTime()).put("rmb", 6).put("name", "礼包").put("id", "p1");
        JSONObject incomplete = new JSONObject(pay.toString());
        // The copy without rmb must start no page at all.
        incomplete.remove("rmb");
        game("1007", incomplete.toString());
        // The missing-key case has no event to wait for, so a short sleep gives any order request
        // time to open a page before the check that none was opened.
        Thread.sleep(200);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        game("1007", pay.toString());
        LocalEnv.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WebActivity cashier = LocalEnv.openedPage(activity, WebActivity.class);
        Uri url = Uri.parse(shadowOf(LocalEnv.webView(cashier)).getLastLoadedUrl());
        assertEquals(pay.getString("orderId"), url.getQueryParameter("order_id"));
        assertEquals("600", url.getQueryParameter("amount"));
    }

    @Test
    public void versionMessagesAnswerTheGameAndKeepTheVersions() throws Exception {
        // An empty version is answered with a fixed text, and a non-empty one is echoed after
        // ResVersionFinish.
        game("ReqGetVersion", "");
        game("ReqGetVersion", "1.2.0");
        assertEquals(List.of("ResVersionFinish:版本号空的", "ResVersionFinish:1.2.0"), activity.nativeAndroid.sent);

        // Writing baseVersion 2 to the app's config file makes 1.3.0 need a new client: a dialog
        // asks for it, and ResNeedLoadNewAPP:2_1 is sent before ResVersionFinish.
        Files.write(new File(activity.getFilesDir(), APPConfig.CONFIG).toPath(),
                "{\"baseVersion\": 2}".getBytes(StandardCharsets.UTF_8));
        game("ReqGetVersion", "1.3.0");
        assertEquals("请下载最新游戏客户端", ((android.widget.TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertEquals(List.of("ResNeedLoadNewAPP:2_1", "ResVersionFinish:1.3.0"),
                activity.nativeAndroid.sent.subList(2, 4));

        // 1009 stores the in-game version; 1025 sets it back to empty and removes KEY_REMOTE from
        // APPVersion's storage.
        game("1009", "v2");
        assertEquals("v2", APPVersion.ins.getIngameVersion());
        game("1025", "");
        assertEquals("", APPVersion.ins.getIngameVersion());
        assertFalse(APPVersion.ins.storage().contains(APPVersion.KEY_REMOTE));
    }

    @Test
    public void copyOpenAndLogMessages() throws Exception {
        // 1011 copies its text to the clipboard, and 1012 opens its URL with ACTION_VIEW.
        game("1011", "邀请码 42");
        assertEquals("邀请码 42", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        game("1012", "https://game.example/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.example/news", view.getDataString());

        // Cleared so that only the three lines these messages log under GameTool.TAG are compared,
        // in order.
        ShadowLog.clear();
        game("10001", new JSONObject().put("roleName", "勇者").put("level", "21").put("url", "res/a.png").toString());
        game("10002", "");
        game("@onError", "boom");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameTool.TAG)) {
            logs.add(item.msg);
        }
        assertEquals(List.of("[100] 勇者,21,res/a.png", "native path: " + activity.getFilesDir().getAbsolutePath(),
                "[0] Get @onError: boom"), logs);
    }
}
