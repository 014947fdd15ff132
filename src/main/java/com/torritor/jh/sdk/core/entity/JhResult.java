/*
 * Outcome of a login as passed to LoginCallback.
 */
package com.torritor.jh.sdk.core.entity;

public enum JhResult {
    SUCCESS, FAILURE, CANCEL, UNKNOWN
}
