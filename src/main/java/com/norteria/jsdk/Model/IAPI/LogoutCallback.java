/*
 * A one-method callback, taking no arguments, that is invoked to signal a logout.
 */
package com.norteria.jsdk.Model.IAPI;

public interface LogoutCallback {
    void logout();
}
