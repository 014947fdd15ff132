package com.torritor.jh.sdk.core.lib.application;

import android.app.Application;

/**
 * Base of the channel apps' Application classes.
 */
public abstract class JSdkChannelApplication extends Application {
}
