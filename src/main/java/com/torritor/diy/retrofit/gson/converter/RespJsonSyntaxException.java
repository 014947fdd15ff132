/*
 * Extends JsonParseException, so existing catch blocks for Gson failures still catch it, while
 * getResponseBody gives the text that failed.
 */
package com.torritor.diy.retrofit.gson.converter;

import com.google.gson.JsonParseException;

/**
 * A response body that does not parse; it keeps the raw body for the logs.
 */
public class RespJsonSyntaxException extends JsonParseException {
    private final String responseBody;

    public RespJsonSyntaxException(String responseBody, Throwable cause) {
        super(cause);
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
