package org.standin.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the rewarded-ad service, which this build cannot have: it shows the ad of the
 * code as a dialog that closes by itself after CLOSE_AFTER ms, and records each request
 * ("code:user:role") in SHOWN.
 */
public final class AdService {
    public static final long CLOSE_AFTER = 5000L;
    public static final List<String> SHOWN = Collections.synchronizedList(new ArrayList<>());

    private AdService() {
    }

    /**
     * Shows only a self-closing dialog and reports nothing back, unlike a rewarded-ad SDK, which
     * tells the game whether the reward was earned.
     */
    public static void show(Activity activity, String codeId, String userId, String roleId) {
        SHOWN.add(codeId + ":" + userId + ":" + roleId);
        AlertDialog ad = new AlertDialog.Builder(activity)
                .setTitle("广告")
                .setMessage("激励视频广告 " + codeId)
                .setPositiveButton("关闭", null)
                .show();
        new Handler(Looper.getMainLooper()).postDelayed(ad::dismiss, CLOSE_AFTER);
    }
}
