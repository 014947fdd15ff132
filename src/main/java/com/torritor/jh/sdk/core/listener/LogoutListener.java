/*
 * No-argument notification for logouts, registered through setLogoutListener.
 */
package com.torritor.jh.sdk.core.listener;

public interface LogoutListener {
    void logout();
}
