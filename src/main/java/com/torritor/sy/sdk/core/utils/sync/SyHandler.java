package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.Looper;

public final class SyHandler {
    private static Handler ui;

    private SyHandler() {
    }

    /**
     * The main thread's handler.
     */
    public static synchronized Handler getUi() {
        if (ui == null || ui.getLooper() != Looper.getMainLooper()) {
            ui = new Handler(Looper.getMainLooper());
        }
        return ui;
    }
}
