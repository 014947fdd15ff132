/*
 * Method marker kept at run time. value defaults to 1, active to false and reportType to none, and
 * each nested ReportType pairs a Report with an int type.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.sy.sdk.core.entity.Report;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CPS event with the type it has in the SDK's own log.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SdkLog {
    int value() default 1;

    boolean active() default false;

    ReportType[] reportType() default {};

    @interface ReportType {
        Report report();

        int type();
    }
}
