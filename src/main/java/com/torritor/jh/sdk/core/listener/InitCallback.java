/*
 * Signals, with no data, that initialization has finished.
 */
package com.torritor.jh.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
