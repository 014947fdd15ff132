/*
 * Shows a text label in place of a running game, and callExternalInterface only records
 * "name:message" in sent instead of passing the message to the game's script as Egret does.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the Egret game engine, which this build cannot have. It keeps the native
 * interfaces registered with it, records what native sends to the game (SENT, "name:message"),
 * and lets a run deliver a game message to a registered interface as the engine would.
 */
public class EgretNativeAndroid {
    public final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
        rootFrameLayout.setBackgroundColor(Color.rgb(0x10, 0x30, 0x50));
        TextView game = new TextView(context);
        game.setText("Egret 游戏（替身）");
        game.setTextColor(Color.WHITE);
        rootFrameLayout.addView(game, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        sent.add(name + ":" + message);
    }

    /**
     * The game sends message to the native interface name; false when none is registered.
     */
    public boolean deliver(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            return false;
        }
        nativeInterface.callback(message);
        return true;
    }
}
