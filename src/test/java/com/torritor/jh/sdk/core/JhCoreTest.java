/*
 * Checks core SDK behaviour directly, without the demo screens. It covers the argument check
 * behind the JWxSDK proxy, the choice of host from the stored environment, the ordering of debug
 * configs, and the pay guard. It also covers how user ids are passed on, how manifest metadata is
 * read, and what happens when a response body cannot be parsed. start() selects the local
 * environment for the application before each test and builds a plain Activity to pass wherever
 * the SDK needs one.
 */
package com.torritor.jh.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.diy.retrofit.gson.converter.RespJsonSyntaxException;
import com.torritor.jh.sdk.JWxSDK;
import com.torritor.jh.sdk.core.api.Resp;
import com.torritor.jh.sdk.core.entity.JhInitConfig;
import com.torritor.jh.sdk.core.entity.PayParams;
import com.torritor.jh.sdk.core.entity.RequestParams;
import com.torritor.jh.sdk.core.exception.JSdkException;
import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.standin.LocalEnv;
import org.standin.ad.AdService;

import retrofit2.Call;
import retrofit2.http.GET;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class JhCoreTest {
    private Application application;
    private Activity activity;

    @Before
    public void start() throws Exception {
        application = RuntimeEnvironment.getApplication();
        LocalEnv.select(application);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void proxyCallReachesTheControllerAndRethrowsItsException() {
        try {
            // A null activity must make init throw; the callback must never run.
            JWxSDK.getInstance().init(null, new JhInitConfig(JhInitConfig.Orientation.VERTICAL), () -> fail("init"));
            fail("no exception");
        } catch (JSdkException e) {
            // The message names the method and then the check that failed.
            assertEquals("Method:init :null == activity", e.getMessage());
        }
    }

    @Test
    public void storedEnvironmentSelectsTheHostAndAnUnknownOneFallsBackToRelease() {
        assertEquals("http://127.0.0.1:18090", JhGlobalUtils.single().getHost().getHost());
        assertEquals("local", JhGlobalUtils.single().getDebugConfig().getConfig().getConfig());

        // An unknown environment name is stored, and onCreate runs again so it is read anew. With
        // no match, the host falls back to release.
        JhGlobalUtils.single().getDebugConfig().setConfig("gone");
        application.onCreate();
        assertEquals("https://jh.game-sdk.example", JhGlobalUtils.single().getHost().getHost());
    }

    @Test
    public void configsWithoutASortComeAfterThoseWithOne() {
        // x has sort 1; a and b have none. Sorting puts x first, then the unsorted configs by
        // name, giving x, a, b even though b came first.
        List<DebugConfig.Config> configs = new ArrayList<>(List.of(new DebugConfig.Config().setConfig("b"),
                new DebugConfig.Config().setConfig("x").setSort("1"), new DebugConfig.Config().setConfig("a")));
        Collections.sort(configs);
        assertEquals(List.of("x", "a", "b"), configs.stream().map(DebugConfig.Config::getConfig).collect(Collectors.toList()));
    }

    @Test
    public void payWithoutUserOnlyToastsAndASecondPayWithinASecondIsDropped() throws Exception {
        // Logging out first makes the pay fail on the missing user; the listener must never be
        // called.
        JWxSDK.getInstance().logout(false);
        PayParams params = new PayParams().setAmount(1L);
        JWxSDK.getInstance().onPay(activity, params, (result, msg) -> fail("listener called"));
        assertEquals("未初始化用户信息", ShadowToast.getTextOfLatestToast());
        JWxSDK.getInstance().onPay(activity, params, (result, msg) -> fail("listener called"));
        // A second pay straight after the first is dropped before it can toast, so the count stays
        // at one.
        assertEquals(1, ShadowToast.shownToastCount());
        // After just over a second the guard lets a third pay through, and it toasts again.
        Thread.sleep(1100);
        JWxSDK.getInstance().onPay(activity, params, (result, msg) -> fail("listener called"));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void userIdReachesThePlatformWithoutItsPlatformPrefix() {
        // The leading 12_ is the platform prefix. It is removed, so the user id reaches the ad
        // call as a_b.
        JWxSDK.getInstance().initUserInfo(activity, "token", "12_a_b", "name");
        assertTrue(JWxSDK.getInstance().isLogin());
        JWxSDK.getInstance().showStimulateAd(activity, new RequestParams().setAdCodeId("code").setRoleId("r"));
        // The ad record reads ad code, user id, role id: here code, a_b, r.
        assertEquals("code:a_b:r", AdService.SHOWN.get(AdService.SHOWN.size() - 1));
    }

    @Test
    public void metaDataIsTextWithoutIdPrefixAndAbsentKeysGiveTheDefault() throws Exception {
        // Writes a value with an id= prefix and surrounding spaces into the shadowed package's
        // metadata; getMetaData returns just 42.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData.putString("PREFIXED", "id= 42 ");
        assertEquals("42", AppUtil.getMetaData(application, "PREFIXED", "x"));
        // WX_JH_GAME_ID comes from the manifest, while a key that is absent yields the given
        // default.
        assertEquals("1001", AppUtil.getMetaData(application, "WX_JH_GAME_ID", "x"));
        assertEquals("x", AppUtil.getMetaData(application, "ABSENT", "x"));
    }

    /**
     * Points at a path that answers with an HTML page, not JSON, so parsing must fail.
     */
    interface PageApi {
        @GET("/h5sdk/floatWindow")
        Call<Resp<Object>> page();
    }

    @Test
    public void bodyThatDoesNotParseFailsWithTheRawBody() throws Exception {
        try {
            AppUtil.makeRetrofit("http://127.0.0.1:18090").create(PageApi.class).page().execute();
            fail("parsed");
        } catch (RespJsonSyntaxException e) {
            // The converter's exception keeps the raw body, so the failure shows what the server
            // actually sent.
            assertTrue(e.getResponseBody().startsWith("<!DOCTYPE html>"));
        }
    }
}
