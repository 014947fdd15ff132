/*
 * Generic callback delivering one value through invoke, for example isVIP's Boolean.
 */
package com.torritor.jh.sdk.core.listener;

public interface CallbackListener<T> {
    void invoke(T t);
}
