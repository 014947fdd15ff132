/*
 * Holds one init option, whether to show the splash; the setter returns this so calls can chain.
 */
package com.torritor.sy.sdk.core.entity;

public class SyInitConfig {
    private boolean showSplash;

    public boolean isShowSplash() {
        return showSplash;
    }

    public SyInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }
}
