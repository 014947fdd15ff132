/*
 * Static-only helper that invokes a method reflectively and unwraps InvocationTargetException.
 */
package com.torritor.auto.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Dispatch of proxied SDK calls.
 */
public final class Auto {
    private Auto() {
    }

    /**
     * Calls method on target; what the method throws is rethrown as it is.
     */
    public static Object methodInvoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Callers see the target's own exception rather than the reflection wrapper; access
            // and argument errors still surface as they are.
            throw e.getCause();
        }
    }
}
