/*
 * Serializable bean with chained setters. The opener sets only url, and the outcome sets result
 * and message, so the bean from a back press carries CANCEL and a null url.
 */
package com.torritor.sy.sdk.core.web;

import com.torritor.sy.sdk.core.fun.auth.Result;

import java.io.Serializable;

/**
 * The page a WebActivity opens and the outcome its page hands back.
 */
public class WebBean implements Serializable {
    private String url;
    /**
     * Null until a result is set; payResult never leaves it null, because it falls back to NONE.
     */
    private Result result;
    private String message;

    public String getUrl() {
        return url;
    }

    public WebBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public Result getResult() {
        return result;
    }

    public WebBean setResult(Result result) {
        this.result = result;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public WebBean setMessage(String message) {
        this.message = message;
        return this;
    }
}
