/*
 * Registered through setSwitchingAccountListener; its single method carries no data.
 */
package com.torritor.jh.sdk.core.listener;

public interface SwitchAccountListener {
    void switchAccountYes();
}
