/*
 * Static helpers shared by the SDK: reading manifest metadata, building the Gson-backed Retrofit
 * client used by Api, converting dp to px, shutting the app's processes down, wrapping strings in
 * JSON objects and computing lowercase hex MD5 digests. Exit finds each running process whose name
 * equals the package name, finishes the activity and kills those processes before calling
 * System.exit.
 */
package com.torritor.jh.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;

import com.google.gson.GsonBuilder;
import com.torritor.diy.retrofit.gson.converter.GsonConverterFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class AppUtil {
    /**
     * 获取元数据
     */
    public static String getMetaData(Context context, String metaData, String defValue) {
        // Returns defValue when there is no metadata bundle, no such key or the package lookup fails.
        try {
            PackageManager pm = context.getPackageManager();
            Bundle metaDataBundle = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaDataBundle == null) return defValue;
            Object value = metaDataBundle.get(metaData);
            if (value == null) {
                return defValue;
            }
            // Metadata values may be stored as numbers or booleans, so they are turned into text
            // first.
            String metaDataValue = String.valueOf(value);
            // A value like "id=12345 " becomes "12345": the prefix is cut and the rest trimmed.
            if (metaDataValue.startsWith("id=")) {
                metaDataValue = metaDataValue.substring("id=".length());
            }
            return metaDataValue.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static Retrofit makeRetrofit(String url) {
        // Dates in replies must use the "yyyy-MM-dd HH:mm:ss" pattern to parse; baseUrl throws
        // IllegalArgumentException for a malformed URL or one whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create()))
                .build();
    }


    /**
     * dp 转 px
     *
     * @param context 应用上下文
     * @param dp      dp 值
     * @return px 值
     */
    public static float dp2px(Context context, int dp) {
        // At density 2.0, 10 dp gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 退出应用
     */
    public static void exitApp(Activity activity) {
        activity.finish();
        // exitGameProcess sees the activity already finishing and skips its own finish.
        Exit.exitGameProcess(activity);
    }

    /**
     * 退出游戏
     *
     */
    public static final class Exit {

        private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
            // Returns null for a null or empty list, so callers check only one case.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                return runningAppProcesses.iterator();
            } else {
                return null;
            }
        }

        private static List<Integer> getGameProcessId(Context context) {
            List<Integer> pids = new ArrayList<>();
            Iterator<ActivityManager.RunningAppProcessInfo> appInfos = getRunningAppProcessInfos(context);
            if (appInfos != null) {
                String applicationPackageName = context.getPackageName();
                while (appInfos.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = appInfos.next();
                    // Only the process named exactly after the package matches; a process with a
                    // suffix such as ":push" is not collected.
                    if (info.processName.equals(applicationPackageName)) {
                        pids.add(info.pid);
                    }
                }
            }
            return pids;
        }

        /**
         * 完全退出
         */
        public static void exitGameProcess(Context context) {
            try {
                // The pid list is gathered before anything is finished or killed.
                List<Integer> pids = getGameProcessId(context);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                for (int pid : pids) {
                    // A pid of 0 is skipped; killing the current process may end execution before
                    // System.exit runs.
                    if (pid != 0) {
                        android.os.Process.killProcess(pid);
                    }
                }
                System.exit(0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null only if put throws JSONException.
     */
    public static JSONObject json(String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", msg);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like json(msg) but with the key chosen by the caller.
     */
    public static JSONObject json(String key, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, msg);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5(String content) {
        try {
            // UTF-8 fixes the byte form, so the same text gives the same digest on any device.
            InputStream stream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
            String md5 = md5(stream);
            stream.close();
            return md5;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //********************************************************************************************
    //md5 相关方法
    //********************************************************************************************

    /**
     * 获取输入流的md5
     */
    public static String md5(InputStream in) {
        // Reads 2048-byte chunks to the end without closing the stream, which stays the caller's
        // to close; returns null if MD5 is unavailable or a read fails.
        try {
            byte[] buffer = new byte[2048];
            int len;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return bytesToHexString(digest.digest()).toLowerCase();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 传入的byte[]转换为HexString
     *
     * @param bArray 传入的byte[]数据
     * @return 返回string类型的数据
     */
    private static String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (byte b : bArray) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead of
            // a sign-extended value.
            sTemp = Integer.toHexString(0xFF & b);
            // Single-digit values get a leading zero, so 0x0A becomes "0a" and a 16-byte MD5
            // yields 32 characters.
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp);
        }
        return sb.toString();
    }
}
