/*
 * A generic one-method listener that hands a single value of type T back.
 */
package com.norteria.jsdk.Model;

public interface CallbackListener<T> {
    void callback(T t);
}
