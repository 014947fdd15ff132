/*
 * Subclasses the login event, so a registration is also a CpsLoginSuccess.
 */
package com.torritor.sy.sdk.core.plugin.cps;

/**
 * A login that registered a new account.
 */
public class CpsRegisterSuccess extends CpsLoginSuccess {
    public CpsRegisterSuccess(Integer userId) {
        super(userId);
    }
}
