/*
 * Receives the exit outcome from exitApp as an ExitEvent value.
 */
package com.torritor.jh.sdk.core.listener;

public interface JhExitCallback {
    void exitResult(ExitEvent exitEvent);

    enum ExitEvent {
        EXIT, CANCEL, NONE
    }
}
