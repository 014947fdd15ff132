/*
 * Adds nothing to its parent: the constructor passes the unparsed body and the parse error
 * straight up.
 */
package com.torritor.sy.sdk.core.http.converter.gson;

/**
 * The sy converter's failure: a body that does not parse, kept raw for the error report.
 */
public class RespJsonSyntaxException extends com.torritor.diy.retrofit.gson.converter.RespJsonSyntaxException {
    public RespJsonSyntaxException(String responseBody, Throwable cause) {
        super(responseBody, cause);
    }
}
