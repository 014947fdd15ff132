/*
 * Calls here only append "method:arg,arg" to CALLS; the real AppLog sends them to its analytics
 * service.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for ByteDance's AppLog analytics service, which this build cannot have: it only
 * records the calls it gets ("method:arg,arg"), for runs and tests to read in CALLS.
 */
public final class AppLog {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    private AppLog() {
    }

    static void record(String method, Object... args) {
        StringBuilder call = new StringBuilder(method).append(':');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ",").append(args[i]);
        }
        CALLS.add(call.toString());
    }

    public static void init(Context context, InitConfig config) {
        record("init", config.getAid(), config.getChannel());
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID", id);
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getSimpleName());
    }
}
