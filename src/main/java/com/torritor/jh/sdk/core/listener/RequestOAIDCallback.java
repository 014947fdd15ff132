/*
 * Receives the device id string requested through getDeviceId.
 */
package com.torritor.jh.sdk.core.listener;

public interface RequestOAIDCallback {
    void invoke(String oaid);
}
