/*
 * Each getUi call makes a new Handler, but every one of them posts to the same main-thread queue.
 */
package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.Looper;

public final class SyHandler {
    private SyHandler() {
    }

    /**
     * The main thread's handler.
     */
    public static Handler getUi() {
        return new Handler(Looper.getMainLooper());
    }
}
