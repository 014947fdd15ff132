/*
 * Init settings passed to JSdkController.init: a required orientation and an optional splash flag
 * set through a chaining setter.
 */
package com.torritor.jh.sdk.core.entity;

public class JhInitConfig {
    private final Orientation orientation;
    /**
     * false until setShowSplash(true) is called.
     */
    private boolean showSplash;

    public JhInitConfig(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public JhInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }
}
