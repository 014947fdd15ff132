/*
 * WebFragment.payResult maps any name it cannot parse to NONE.
 */
package com.torritor.sy.sdk.core.fun.auth;

/**
 * Outcome of a login or a pay.
 */
public enum Result {
    SUCCESS, FAILURE, CANCEL, NONE
}
