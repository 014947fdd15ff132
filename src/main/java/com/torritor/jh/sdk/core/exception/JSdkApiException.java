/*
 * Unchecked JSdkException subtype that carries only a message.
 */
package com.torritor.jh.sdk.core.exception;

public class JSdkApiException extends JSdkException {
    public JSdkApiException(String msg) {
        super(msg);
    }
}
