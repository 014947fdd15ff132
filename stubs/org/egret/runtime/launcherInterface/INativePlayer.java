package org.egret.runtime.launcherInterface;

/**
 * STAND-IN for the Egret runtime's player interface (see EgretNativeAndroid).
 */
public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
