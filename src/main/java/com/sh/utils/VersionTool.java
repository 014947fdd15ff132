/*
 * Writes resource version strings into APPVersion's preferences; the remote version is also
 * announced to the game as a ResVersionFinish message.
 */
package com.sh.utils;

import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;

public class VersionTool {
    public static VersionTool ins = new VersionTool();

    /**
     * Makes version the one to load and tells the game it is ready.
     */
    public void handleRemoteVersion(String version) {
        // apply() writes to disk later, but the in-memory preferences already hold the value when
        // the message goes out.
        APPVersion.ins.storage().edit().putString(APPVersion.KEY_REMOTE, version).apply();
        MessageManager.ins.sendMsg("ResVersionFinish", version);
    }

    public void handleInGameVerion(String version) {
        APPVersion.ins.storage().edit().putString(APPVersion.KEY_INGAME, version).apply();
    }

    public void clearAllVersion() {
        // Removes both stored versions at once.
        APPVersion.ins.storage().edit().clear().apply();
    }
}
