/*
 * Kept at run time so CpsPlugins can read it by reflection; only RMB_YUAN changes the price, so
 * RMB_FEN behaves the same as leaving the annotation off.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The unit a plugin's paySuccess wants the price in; without it the price is in fen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MoneyType {
    Type value();

    enum Type {
        RMB_FEN, RMB_YUAN
    }
}
