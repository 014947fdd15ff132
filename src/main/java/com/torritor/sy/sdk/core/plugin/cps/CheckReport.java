/*
 * Kept at run time so reflection can read it from a method; an annotated method without a value
 * gets ReportType.DEFAULT.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CPS event that the channel's check report covers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckReport {
    ReportType value() default ReportType.DEFAULT;

    enum ReportType {
        DEFAULT, ACTIVE, REGISTER, PAY_MONEY
    }
}
