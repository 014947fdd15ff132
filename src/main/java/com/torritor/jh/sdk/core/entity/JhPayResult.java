/*
 * Possible outcomes a PayResultListener receives for a payment.
 */
package com.torritor.jh.sdk.core.entity;

public enum JhPayResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
