/*
 * Receives the login outcome, auth info, a message and whether this was a restart login.
 */
package com.torritor.jh.sdk.core.listener;

import com.torritor.jh.sdk.core.entity.JhAuthInfo;
import com.torritor.jh.sdk.core.entity.JhResult;

public interface LoginCallback {
    void loginResult(JhResult result, JhAuthInfo authInfo, String msg, boolean isRestartLogin);
}
