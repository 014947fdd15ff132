/*
 * An eagerly created final singleton reached through singleInstance. Both callbacks ignore every
 * argument and return at once, so forwarding a result to them has no effect.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Host of an app market's login plugin. This build carries no market plugin, so the results that
 * the web pages forward have no receiver.
 */
public final class AppMarket {
    private static final AppMarket INSTANCE = new AppMarket();

    public static AppMarket singleInstance() {
        return INSTANCE;
    }

    public void onWebActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onWebRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
