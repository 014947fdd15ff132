/*
 * Receives a login's outcome with the user, the error message and a restart flag.
 */
package com.torritor.sy.sdk.core.fun.auth;

public interface LoginCallback {
    void loginResult(Result result, AuthInfo authInfo, String errorMsg, boolean isRestartLogin);
}
