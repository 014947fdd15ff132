/*
 * Called when the splash view shown by showSplashView ends.
 */
package com.torritor.jh.sdk.core.listener;

public interface SplashFinish {
    void finish();
}
