/*
 * Builds a crash-report exception for an uncaught throwable. Its message combines the thread, the
 * library version, package, channel and app version with a cached JSON dump of the public fields
 * of android.os.Build. Each lookup is wrapped on its own, so a failing lookup leaves its "null" or
 * 0 default and does not stop the report.
 */
package com.torritor.sy.sdk.core.exception;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SySystemUncaughtException extends Exception{

    public SySystemUncaughtException() {
        super();
    }

    public SySystemUncaughtException(String message) {
        super(message);
    }

    public SySystemUncaughtException(String message, Throwable cause) {
        super(message, cause);
    }

    public SySystemUncaughtException(Throwable cause) {
        super(cause);
    }

    /**
     * Device properties do not change while the process runs, so buildMessage runs lazily on first
     * use and its result is reused. Two threads racing here may both build it, and the later write
     * is kept.
     */
    private static volatile String sysMessage;

    public static SySystemUncaughtException make(Thread t, Throwable e, Application application) {
        String threadName = "null";
        long threadId = 0;
        String packageName = "null";
        String versionName = "null";
        int  versionCode = 0;//apk的版本号
        String channel = "null";//渠道
        try {
            threadId = t.getId();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            threadName = t.getName();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            packageName = application.getPackageName();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Only NameNotFoundException is caught here; versionName and versionCode keep "null" and 0
        // when the package lookup fails.
        try {
            PackageInfo packageInfo = application.getPackageManager()
                    .getPackageInfo(application.getPackageName()
                            , PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        try {
            channel = SyGlobalUtils.syUtil().channelId();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        if (sysMessage == null) {
            sysMessage = buildMessage();
        }
        // Thread name and id run together with no space, for example "系统异常:main[1]ApkVersion:…",
        // and the Build JSON follows on its own line.
        String message = String.format(Locale.CHINA
                , "系统异常:%s[%d]" +
                        "ApkVersion:%s " +
                        "package:%s " +
                        "channel:%s " +
                        "vn:%s " +
                        "vc:%d\n" +
                        "sys_msg:%s",
                threadName,
                threadId,
                BuildConfig.MAVEN_AAR_VERSION,
                packageName,
                channel,
                versionName,
                versionCode,
                sysMessage);

        SySystemUncaughtException syException = new SySystemUncaughtException(message,
                e);
        try {
            // Replaces the stack trace with thread t's stack as of this call, so the report does
            // not show this factory's frames. The original throwable remains available as the
            // cause.
            syException.setStackTrace(t.getStackTrace());
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return syException;
    }

    /**
     * 获取系统属性  collect device parameters
     */
    public static String buildMessage() {
        Map<String, String> infos = new HashMap<>();
        // 使用反射来收集设备信息.在Build类中包含各种设备信息,例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
        // 返回 Field 对象的一个数组，这些对象反映此 Class 对象所表示的类或接口的所有可访问公共字段
        Field[] fields = Build.class.getFields();
        if (fields.length > 0) {
            for (Field field : fields) {
                try {
                    // Access is reset in the finally block even when reading a field throws. A
                    // field that cannot be read is logged and left out of the map.
                    field.setAccessible(true);

                    infos.put(field.getName(), String.valueOf(field.get(null)));
                } catch (Exception e) {
                    Log.e("sy-err", "an error occured when collect crash info", e);
                } finally {
                    try {
                        field.setAccessible(false);
                    } catch (SecurityException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        // The result is a flat JSON object of field name to String.valueOf(value), so null values
        // appear as the text "null".
        return new Gson().toJson(infos);
    }
}
