/*
 * Unchecked base exception of the SDK; its four constructors mirror RuntimeException's, so callers
 * need not declare or catch it.
 */
package com.torritor.jh.sdk.core.exception;

public class JSdkException extends RuntimeException {
    public JSdkException() {
        super();
    }

    public JSdkException(String message) {
        super(message);
    }

    public JSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public JSdkException(Throwable cause) {
        super(cause);
    }
}
