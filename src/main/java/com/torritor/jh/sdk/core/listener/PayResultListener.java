/*
 * Receives a payment's JhPayResult and an accompanying message text.
 */
package com.torritor.jh.sdk.core.listener;

import com.torritor.jh.sdk.core.entity.JhPayResult;

public interface PayResultListener {
    void finish(JhPayResult result, String msg);
}
