/*
 * Six core activity callbacks, each given the activity; JSdkController adds restart, result and
 * other hooks on top.
 */
package com.torritor.jh.sdk.core.listener;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity lifecycle events that JhLifecycleObservable forwards.
 */
public interface ActivityLifecycle {
    void onCreate(Activity context, Bundle savedInstanceState);

    void onStart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);
}
