package com.torritor.jh.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.webkit.WebView;

import com.torritor.jh.sdk.JWxSDK;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.standin.LocalEnv;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoAppTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        LocalEnv.select(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The demo's start as a person sees it: its first screen is written to target/demo-app.png.
     */
    @Test
    public void startShowsTheFirstScreen() throws Exception {
        LocalEnv.screenshot(activity, "demo-app.png");
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void loginVerifiesAtTheServer() throws Exception {
        activity.findViewById(R.id.btn_login).performClick();
        LoginRegisterActivity page = LocalEnv.openedPage(activity, LoginRegisterActivity.class);
        WebView webView = LocalEnv.webView(page);
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl()
                .startsWith("http://127.0.0.1:18090/h5sdk/client/login?appkey=sy_demo_key&channel=tt"));
        JSONObject answer = new JSONObject(LocalEnv.http("POST", "/h5sdk/client/login", "account=demo_user"));
        ((com.torritor.sy.sdk.core.web.login.LoginFragment) LocalEnv.bridge(page))
                .loginSuccess(answer.getJSONObject("content").toString());
        LocalEnv.await(() -> "二次验证登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(JWxSDK.getInstance().isLogin());
    }
}
