/*
 * Reads config.json as a JSONObject, either the copy in the APK assets or, when one exists, the
 * copy in the app's files directory, and compares integer keys between the two. Every read goes
 * through the static reader, which buffers the whole stream, decodes it as UTF-8 and turns an IO
 * or JSON failure into an IllegalStateException. Nothing is cached, so each getter reopens and
 * reparses the file. The Context comes from MessageManager's activity, which must be available
 * before any call.
 */
package com.sh.data;

import android.content.Context;

import com.sh.msg.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's config: the one shipped in assets, and the current one that a newer download leaves
 * in the app's files (the shipped one until then).
 */
public class APPConfig {
    public static APPConfig ins = new APPConfig();

    public static final String CONFIG = "config.json";

    /**
     * try-with-resources closes the stream passed in even when reading or parsing fails.
     */
    private static JSONObject read(InputStream in) {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("配置读取失败", e);
        }
    }

    private JSONObject base() {
        try {
            return read(context().getAssets().open(CONFIG));
        } catch (IOException e) {
            throw new IllegalStateException("配置读取失败", e);
        }
    }

    private JSONObject current() {
        File file = new File(context().getFilesDir(), CONFIG);
        if (!file.exists()) {
            return base();
        }
        try {
            return read(new FileInputStream(file));
        } catch (IOException e) {
            throw new IllegalStateException("配置读取失败", e);
        }
    }

    private static Context context() {
        return MessageManager.ins.mainBaseActivity;
    }

    public boolean getIsNeedLoadNewAPP() {
        // Example: files copy has baseVersion 5 and assets 3 gives true. With no files copy both
        // sides read the asset, so the result is false. A missing key reads as 0 through optInt.
        return getInt("baseVersion") > getIntByBase("baseVersion");
    }

    public int getIntByBase(String key) {
        return base().optInt(key);
    }

    public int getInt(String key) {
        return current().optInt(key);
    }
}
