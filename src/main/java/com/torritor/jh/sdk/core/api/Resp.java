/*
 * Generic envelope that Gson fills by field name; with no setters, only deserialization sets its
 * values.
 */
package com.torritor.jh.sdk.core.api;

/**
 * The server's answer: ret 1 is success, msg says why not, content carries the data.
 */
public class Resp<T> {
    private int ret;
    private String msg;
    private T content;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
