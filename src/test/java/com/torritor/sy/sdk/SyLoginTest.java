/*
 * Drives the sy login through JWxSDK the way a game would. start() selects the local environment
 * and builds a plain Activity. It also installs a login callback that appends each call's result,
 * auth info, message and restart flag to results. Tests therefore read results by index: 0 is the
 * first login, 1 the next, and so on. LocalEnv.login completes the opened login page for an
 * account in place of a person typing it.
 */
package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torritor.jh.platform.wx.JhYwPlatformApplication;
import com.torritor.jh.sdk.JWxSDK;
import com.torritor.jh.sdk.core.entity.JhAuthInfo;
import com.torritor.jh.sdk.core.entity.JhResult;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.SySDK;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.standin.LocalEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * The sy login through the demo app's controller (JWxSDK, WxChannelPlatform, WxSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class SyLoginTest {
    /**
     * Each entry holds result, authInfo, msg and isRestartLogin in that order, and the indexes 0
     * to 3 below rely on it. A new instance per test means the list starts empty.
     */
    private final List<Object[]> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() throws Exception {
        LocalEnv.select(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JWxSDK.getInstance().setLoginCallback((result, authInfo, msg, isRestartLogin) ->
                results.add(new Object[]{result, authInfo, msg, isRestartLogin}));
    }

    @Test
    public void loginSuccessCarriesTheServersUser() throws Exception {
        JWxSDK.getInstance().login(activity);
        JSONObject user = LocalEnv.login(activity, "sy_login_user").getJSONObject("content");

        assertEquals(JhResult.SUCCESS, results.get(0)[0]);
        JhAuthInfo info = (JhAuthInfo) results.get(0)[1];
        // The server's authorize code is wrapped: 12_jsdk_ in front, then _jsdk_ and the app key
        // behind.
        assertEquals("12_jsdk_" + user.getString("authorize_code") + "_jsdk_sy_demo_key", info.getAuthorizeCode());
        assertEquals(user.getString("user_id"), info.getUserId());
        assertEquals("sy_login_user", info.getUserName());
        assertEquals(user.getString("access_token"), info.getAccessToken());
        // The first login of a session is not a restart.
        assertEquals(false, results.get(0)[3]);
    }

    @Test
    public void loginFailureCarriesThePagesMessage() throws Exception {
        JWxSDK.getInstance().login(activity);
        // An empty account fails on the page itself. The failure carries no auth info, only the
        // page's message.
        LocalEnv.login(activity, "");
        assertEquals(JhResult.FAILURE, results.get(0)[0]);
        assertNull(results.get(0)[1]);
        assertEquals("请输入账号", results.get(0)[2]);
    }

    @Test
    public void backOnTheLoginScreenCancels() throws Exception {
        JWxSDK.getInstance().login(activity);
        LoginRegisterActivity page = LocalEnv.openedPage(activity, LoginRegisterActivity.class);
        // Backing out reports a cancel and closes the login page.
        page.onBackPressed();
        assertEquals(JhResult.CANCEL, results.get(0)[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutAndSwitchAccountOpenTheLoginAgainAsRestartLogin() throws Exception {
        List<String> events = new ArrayList<>();
        JWxSDK.getInstance().setLogoutListener(() -> events.add("logout"));
        JWxSDK.getInstance().setSwitchingAccountListener(() -> events.add("switch"));
        JWxSDK.getInstance().login(activity);
        LocalEnv.login(activity, "sy_first_user");

        // logout(true) fires the logout listener and opens the login again, so the next success is
        // flagged as a restart.
        JWxSDK.getInstance().logout(true);
        LocalEnv.login(activity, "sy_first_user");
        assertEquals(JhResult.SUCCESS, results.get(1)[0]);
        assertEquals(true, results.get(1)[3]);
        assertEquals(List.of("logout"), events);

        // Switching account fires logout and then switch, in that order, and its login is a
        // restart as well.
        JWxSDK.getInstance().switchingAccount(activity);
        LocalEnv.login(activity, "sy_second_user");
        assertEquals(JhResult.SUCCESS, results.get(2)[0]);
        assertEquals(true, results.get(2)[3]);
        assertEquals(List.of("logout", "logout", "switch"), events);
    }

    @Test
    public void vipIsAnsweredForTheLoggedInUser() throws Exception {
        JWxSDK.getInstance().login(activity);
        String userId = LocalEnv.login(activity, "sy_vip_user").getJSONObject("content").getString("user_id");
        // Sets the current user with the 12_ platform prefix, so the VIP query is made for this
        // user.
        JWxSDK.getInstance().initUserInfo(activity, "token", "12_" + userId, "sy_vip_user");
        List<Boolean> answers = new ArrayList<>();
        JWxSDK.getInstance().isVIP(answers::add);
        // The answer arrives asynchronously through the callback, hence the wait for the list to
        // grow.
        LocalEnv.await(() -> answers.size() == 1);
        assertFalse(answers.get(0));

        // Marking the user VIP at the server changes the next answer to true.
        LocalEnv.http("POST", "/h5sdk/vip", "user_id=" + userId + "&vip=true");
        JWxSDK.getInstance().isVIP(answers::add);
        LocalEnv.await(() -> answers.size() == 2);
        assertTrue(answers.get(1));
    }

    @Test
    @Config(application = JhYwPlatformApplication.class)
    public void ywPlatformApplicationStartsYwSdkAndAnUnknownEnvironmentIsRelease() {
        // With this application class, the sy utilities hold the running application and take the
        // web server from the local environment.
        assertEquals(RuntimeEnvironment.getApplication(), SyGlobalUtils.syUtil().application());
        assertEquals("http://127.0.0.1:18090/", SyGlobalUtils.syUtil().server("WEB_SERVER"));
        // An unknown stored environment name, read again by onCreate, switches the web server to
        // release.
        RuntimeEnvironment.getApplication().getSharedPreferences(SySDK.DEBUG_CONFIG_SP_NAME, 0).edit()
                .putString(SySDK.DEBUG_CONFIG_SP_KEY, "gone").commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("https://h5.game-sdk.example/", SyGlobalUtils.syUtil().server("WEB_SERVER"));
    }
}
