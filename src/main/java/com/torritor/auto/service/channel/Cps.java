/*
 * Runtime-retained type annotation carrying two integer settings for a plugin class, readable by
 * reflection.
 */
package com.torritor.auto.service.channel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CPS (ad attribution) plugin that the sy SDK loads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cps {
    int sdkLogChannelType();

    int checkReportChannel();
}
