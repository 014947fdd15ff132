/*
 * Shared test driver for the local server and the SDK's web pages under Robolectric. select starts
 * the server and points both jh and sy at the "local" environment. openedPage builds the activity
 * the caller last started and fetches its WebView's URL from the server, as the page's load would.
 * bridge gives the page's JavaScript interface object, through which login and payment outcomes
 * are handed back as the page's script would; await, records and http are the polling and plain
 * HTTP helpers that read what the app sent.
 */
package org.standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torritor.jh.sdk.core.JhDebugConfigImpl;
import com.torritor.sy.sdk.core.SySDK;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Test helper: the stand-in server with the local environments selected, and the parts of the
 * server's pages that a person would do in the WebView.
 */
public final class LocalEnv {
    /**
     * Both the app's traffic and the helpers' own requests go to this port; openedPage strips this
     * prefix off the loaded URL to get the path.
     */
    public static final String SERVER = "http://127.0.0.1:" + StandInServer.PORT;
    private LocalEnv() {
    }

    /**
     * Starts the stand-in server, stores "local" as the jh and sy environment and starts the
     * application again, as the app does after an environment switch.
     */
    public static void select(Application application) throws IOException {
        // The manifest path is relative to the working directory, so the tests must run from the
        // module root.
        StandInServer.start(StandInServer.PORT, new File("src/main/AndroidManifest.xml"));
        // commit writes synchronously, so the onCreate below already reads "local".
        application.getSharedPreferences(JhDebugConfigImpl.DEBUG_CONFIG_SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(JhDebugConfigImpl.DEBUG_CONFIG_SP_KEY, "local").commit();
        application.getSharedPreferences(SySDK.DEBUG_CONFIG_SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SySDK.DEBUG_CONFIG_SP_KEY, "local").commit();
        // onCreate is rerun so that the SDK setup done at app start picks up the newly stored
        // environments.
        application.onCreate();
    }

    /**
     * Runs the main looper until condition holds (network answers come back on it).
     */
    public static void await(BooleanSupplier condition) {
        // Ten seconds of wall time. Each pass runs queued main-looper work, checks the condition,
        // then sleeps 20 ms so background network threads can make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /**
     * A non-null form is sent as a UTF-8 form-encoded body; null sends none. getInputStream throws
     * IOException on an error status, so a failing server call fails the test.
     */
    public static String http(String method, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The SDK page that caller opened last, created as Android would; its WebView's JavaScript
     * bridge is the page's way back.
     */
    public static <T extends Activity> T openedPage(Activity caller, Class<T> page) throws IOException {
        // Idling first lets the caller's pending work actually start the page.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the caller's queue, so each started page
        // can be opened only once.
        T activity = Robolectric.buildActivity(page, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = webView(activity);
        if (webView != null) {
            // what the WebView would load
            http("GET", shadowOf(webView).getLastLoadedUrl().substring(SERVER.length()), null);
        }
        return activity;
    }

    public static WebView webView(Activity page) {
        // The search starts at the decor view and gives null when the page has no WebView.
        return (WebView) find(page.getWindow().getDecorView(), view -> view instanceof WebView);
    }

    /**
     * The first view of the tree under view that matches, or null.
     */
    public static View find(View view, Predicate<View> match) {
        // Depth-first, parent before children, children in index order.
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The reports that the stand-in server kept ({path, body}) and that match.
     */
    public static List<JSONObject> records(Predicate<JSONObject> match) {
        try {
            // Fetches the full list on every call, so the results include reports from earlier
            // tests unless the predicate filters them out.
            JSONArray all = new JSONArray(http("GET", "/data/records", null));
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                if (match.test(all.getJSONObject(i))) {
                    found.add(all.getJSONObject(i));
                }
            }
            return found;
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static WebFragment bridge(Activity page) {
        // The interface object is looked up by the name WebFragment.JS_BRIDGE it was added under;
        // the page must have a WebView.
        return (WebFragment) shadowOf(webView(page)).getJavascriptInterface(WebFragment.JS_BRIDGE);
    }

    /**
     * Logs in on the login screen that caller opened, as the login page does: the account at the
     * server, then the page's outcome through the bridge, whose result goes back to caller.
     * Returns the server's answer.
     */
    public static JSONObject login(Activity caller, String account) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Peeked before openedPage takes it, so the result below can be paired with the intent
        // that started the page.
        Intent started = shadowOf(caller).peekNextStartedActivity();
        LoginRegisterActivity page = openedPage(caller, LoginRegisterActivity.class);
        JSONObject answer = new JSONObject(http("POST", "/h5sdk/client/login", "account=" + account));
        LoginFragment bridge = (LoginFragment) bridge(page);
        // ret 1 is the success case; any other value hands the server's msg to loginFailure.
        if (answer.getInt("ret") == 1) {
            bridge.loginSuccess(answer.getJSONObject("content").toString());
        } else {
            bridge.loginFailure(answer.getString("msg"));
        }
        // Idling lets the page set its result and finish before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        // as Android does: the closed page's result goes to the activity that started it
        shadowOf(caller).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return answer;
    }

    public static void screenshot(Activity activity, String name) throws IOException {
        // The bitmap takes the root view's size, so the activity must already be laid out; a zero
        // width or height makes createBitmap throw. The target folder must exist under the working
        // directory.
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
