/*
 * Logging helpers at info level under the tag game; the level argument only adds a bracketed
 * prefix, such as "[2] msg".
 */
package com.sh.utils;

import android.util.Log;

import com.sh.msg.MessageManager;

public class GameTool {
    public static final String TAG = "game";
    public static GameTool ins = new GameTool();

    public void Log(String msg, int level) {
        Log.i(TAG, "[" + level + "] " + msg);
    }

    public void printNativePath() {
        Log.i(TAG, "native path: " + MessageManager.ins.mainBaseActivity.getFilesDir().getAbsolutePath());
    }
}
