/*
 * Serializable bean carried in the login screen's intent and returned in its result; every setter
 * returns this so a caller can chain them.
 */
package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.io.Serializable;

/**
 * What goes into the login screen and what comes back from it.
 */
public class LoginActivityBean implements Serializable {
    private SyUserInfo syUserInfo;
    private String message;
    /**
     * Starts false; the caller sets it, and LoginFragment keeps it because it returns the same
     * bean it read from the intent, only adding the user or the message.
     */
    private boolean restartLogin;

    public SyUserInfo getSyUserInfo() {
        return syUserInfo;
    }

    public LoginActivityBean setSyUserInfo(SyUserInfo syUserInfo) {
        this.syUserInfo = syUserInfo;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public LoginActivityBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public boolean isRestartLogin() {
        return restartLogin;
    }

    public LoginActivityBean setRestartLogin(boolean restartLogin) {
        this.restartLogin = restartLogin;
        return this;
    }
}
