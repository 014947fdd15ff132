/*
 * Holds the running sy SDK's settings in one process-wide instance. SySDK.init calls setup with
 * the application and the chosen host and suffix maps, and the rest of the SDK reads them back
 * from here. appKey and channelId read the manifest meta-data again on every call, while server
 * and url look up the maps given to setup. Until setup runs, application is null and both maps are
 * empty.
 */
package com.torritor.sy.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.Map;

/**
 * The running sy SDK's settings: the app's meta-data and the selected environment.
 */
public final class SyGlobalUtils {
    private static final SyGlobalUtils SINGLE = new SyGlobalUtils();

    private Application application;
    /**
     * Empty rather than null, so server() answers null instead of throwing before setup.
     */
    private Map<String, String> host = Collections.emptyMap();
    private Map<String, String> urlSuffix = Collections.emptyMap();

    public static SyGlobalUtils syUtil() {
        return SINGLE;
    }

    void setup(Application application, Map<String, String> host, Map<String, String> urlSuffix) {
        this.application = application;
        this.host = host;
        this.urlSuffix = urlSuffix;
    }

    public Application application() {
        return application;
    }

    public String appKey() {
        return getMetaData(application, "SY_APP_KEY");
    }

    public String channelId() {
        return getMetaData(application, "SY_CHANNEL_ID");
    }

    /**
     * A server of the selected environment, such as LOG_SERVER.
     */
    public String server(String name) {
        return host.get(name);
    }

    /**
     * WEB_SERVER with the page's suffix and the given query pairs (name, value, ...).
     */
    public String url(String suffix, String... query) {
        // Trailing slashes of WEB_SERVER are stripped before the suffix is appended, so a server
        // ending in "//" and a suffix starting with "/" join with a single slash.
        Uri.Builder builder = Uri.parse(server("WEB_SERVER").replaceAll("/+$", "") + urlSuffix.get(suffix)).buildUpon();
        // Reads the varargs as name/value pairs: with three elements only the first pair is used
        // and the odd last one is ignored; a null value is sent as an empty parameter.
        for (int i = 0; i + 1 < query.length; i += 2) {
            builder.appendQueryParameter(query[i], query[i + 1] == null ? "" : query[i + 1]);
        }
        return builder.build().toString();
    }

    /**
     * A meta-data value of the app as text, null when it is absent.
     */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // Meta-data stored as a number or boolean comes back in its text form.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
