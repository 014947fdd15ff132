/*
 * Drives the sy SDK through JWxSDK under Robolectric and checks what it leaves behind: crash and
 * request-failure reports kept by the local server, the exit dialog's callbacks, the kept device
 * id and the timed splash dialog. Every test first goes through LocalEnv.select, which starts the
 * server, stores the "local" environment and reruns Application.onCreate, so the SDK talks to that
 * server. Reports are read back with LocalEnv.records, and the last one returned is taken as the
 * newest.
 */
package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.torritor.jh.sdk.JWxSDK;
import com.torritor.jh.sdk.core.listener.JhExitCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.standin.LocalEnv;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The sy SDK's services through the demo app's controller (JWxSDK, WxChannelPlatform, WxSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class SyServiceTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Runs before the activity is built, so the application already points at the local server
        // when anything calls the SDK.
        LocalEnv.select(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // The previous default handler is kept and put back in finally, because the default
        // handler is process-wide and would otherwise stay in place for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        // onCreate runs after the capturing handler is set, so the handler the application
        // installs receives the crash first and is expected to report it and then pass it on to
        // the capturing one.
        RuntimeEnvironment.getApplication().onCreate();
        try {
            // nanoTime makes the message unique, so the trace check matches this crash and not one
            // that an earlier run left on the server.
            RuntimeException crash = new RuntimeException("crash-" + System.nanoTime());
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handedOn);
            List<JSONObject> records = LocalEnv.records(record -> true);
            JSONObject last = records.get(records.size() - 1);
            assertEquals("/data/exception", last.getString("path"));
            assertTrue(last.getJSONObject("body").getString("msg").startsWith("系统异常:"));
            assertTrue(last.getJSONObject("body").getString("trace").contains(crash.getMessage()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void failedRequestIsReportedWithTheRequest() throws Exception {
        // The "local" host map is copied, so changing SY_SERVER leaves the shared entry that other
        // tests use untouched; the copy is then registered as a new environment, "broken".
        java.util.Map<String, String> broken = new java.util.HashMap<>(com.torritor.sy.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP.get("local"));
        broken.put("SY_SERVER", "http://127.0.0.1:1/");
        com.torritor.sy.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP.put("broken", broken);
        // Only the sy preference names "broken"; commit writes synchronously, so the onCreate
        // below already reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(com.torritor.sy.sdk.core.SySDK.DEBUG_CONFIG_SP_NAME, 0)
                .edit().putString(com.torritor.sy.sdk.core.SySDK.DEBUG_CONFIG_SP_KEY, "broken").commit();
        try {
            RuntimeEnvironment.getApplication().onCreate();
            List<Boolean> vip = new ArrayList<>();
            // With a SY_SERVER whose request is expected to fail, isVIP should answer false and
            // also report the failure.
            JWxSDK.getInstance().isVIP(vip::add);
            LocalEnv.await(() -> !vip.isEmpty());
            assertEquals(List.of(false), vip);
            // The report can land after the callback, so the test waits for it as well; its msg is
            // itself JSON that carries the requestUrl of the failed call.
            LocalEnv.await(() -> {
                List<JSONObject> records = LocalEnv.records(record -> true);
                JSONObject last = records.isEmpty() ? null : records.get(records.size() - 1);
                try {
                    return last != null && last.getString("path").equals("/data/exception") && new JSONObject(last
                            .getJSONObject("body").getString("msg")).getString("requestUrl").startsWith("http://127.0.0.1:1/h5sdk/vip");
                } catch (org.json.JSONException e) {
                    // A malformed record fails the test at once instead of being read as not yet
                    // arrived.
                    throw new AssertionError(e);
                }
            });
        } finally {
            // Only the map entry is removed; the sy preference still names "broken" until the next
            // test's LocalEnv.select overwrites it with "local".
            com.torritor.sy.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP.remove("broken");
        }
    }

    @Test
    public void exitPopupContinuesOrExits() {
        List<JhExitCallback.ExitEvent> events = new ArrayList<>();
        // The first dialog's negative button is expected to give CANCEL and leave the activity
        // running; the second dialog's positive button gives EXIT and finishes it.
        JWxSDK.getInstance().exitApp(activity, events::add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        JWxSDK.getInstance().exitApp(activity, events::add);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(JhExitCallback.ExitEvent.CANCEL, JhExitCallback.ExitEvent.EXIT), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        List<String> ids = new ArrayList<>();
        // The second call must hand back the first id rather than make a new one; 36 is the length
        // the test expects of the id.
        JWxSDK.getInstance().getDeviceId(activity, ids::add);
        JWxSDK.getInstance().getDeviceId(activity, ids::add);
        assertEquals(2, ids.size());
        assertEquals(ids.get(0), ids.get(1));
        assertEquals(36, ids.get(0).length());
    }

    @Test
    public void splashShowsEachPictureThenCallsBack() {
        List<String> finished = new ArrayList<>();
        JWxSDK.getInstance().showSplashView(activity, () -> finished.add("done"));
        // Time is simulated: after the first 3 s of looper clock the callback has not run, and
        // after 6 s it has, with the dialog dismissed.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The first picture is found inside the dialog's content view by its tag, which is the
        // file name.
        assertEquals("splashscreen_1.png", splash.findViewById(android.R.id.content).findViewWithTag("splashscreen_1.png").getTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(finished.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("done"), finished);
        assertFalse(splash.isShowing());
    }
}
