/*
 * Keeps the remote and in-game resource version strings in a private SharedPreferences file named
 * app-version, opened from MessageManager's activity on every call.
 */
package com.sh.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sh.msg.MessageManager;

/**
 * The game's resource versions, kept in the app's own storage.
 */
public class APPVersion {
    public static APPVersion ins = new APPVersion();

    public static final String KEY_REMOTE = "remoteVersion";
    public static final String KEY_INGAME = "ingameVersion";

    public SharedPreferences storage() {
        return MessageManager.ins.mainBaseActivity.getSharedPreferences("app-version", Context.MODE_PRIVATE);
    }

    public String getIngameVersion() {
        // Falls back to an empty string when no in-game version was ever saved.
        return storage().getString(KEY_INGAME, "");
    }
}
