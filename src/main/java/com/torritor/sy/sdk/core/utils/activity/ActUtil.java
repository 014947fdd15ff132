/*
 * Pairs each started page with its callback through an id stored in the start intent.
 * startActivityForResult stores the callback under a fresh id. onFinish, given that page's own
 * start intent, removes the callback and runs it, so each callback runs at most once. putEntity
 * and getSerializable move the bean in and out of one shared extra.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.content.Intent;

import com.torritor.sy.sdk.core.base.ActivityResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the SDK's activities with a bean and hands their result to a lambda when they finish.
 */
public final class ActUtil {
    private static final String KEY_ENTITY = "sy_act_entity";
    private static final String KEY_CALLBACK = "sy_act_callback";
    /**
     * One request code for every SDK page, away from the small ones that apps number their own
     * from: a page's result reaches its lambda through onFinish, never by this code.
     */
    private static final int REQUEST_CODE = 0x5359;
    /**
     * Starts at 0, and incrementAndGet hands out 1 first, so the default of 0 that onFinish reads
     * from an intent lacking the extra never matches a callback.
     */
    private static final AtomicInteger IDS = new AtomicInteger();
    /**
     * A plain HashMap guarded by the class lock, which both the synchronized start method and
     * onFinish's block take.
     */
    private static final Map<Integer, ResultCallback> CALLBACKS = new HashMap<>();

    private ActUtil() {
    }

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    public static synchronized void startActivityForResult(Activity activity, Class<? extends Activity> cls,
                                                           Serializable bean, ResultCallback callback) {
        int id = IDS.incrementAndGet();
        CALLBACKS.put(id, callback);
        Intent intent = putEntity(new Intent(activity, cls), bean).putExtra(KEY_CALLBACK, id);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Called when a started activity finishes: its result goes to the lambda it was started with.
     */
    public static void onFinish(Intent startIntent, int resultCode, Intent data) {
        ResultCallback callback;
        synchronized (ActUtil.class) {
            callback = startIntent == null ? null : CALLBACKS.remove(startIntent.getIntExtra(KEY_CALLBACK, 0));
        }
        // The callback runs after the lock is released. A null intent, a missing extra or an
        // unknown id leaves callback null, and nothing runs.
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    public static Intent putEntity(Intent intent, Serializable bean) {
        return intent.putExtra(KEY_ENTITY, bean);
    }

    public static <T extends Serializable> T getSerializable(Class<T> cls, Intent intent, T defaultValue) {
        Serializable entity = intent == null ? null : intent.getSerializableExtra(KEY_ENTITY);
        // isInstance is false for null and for any other type, so a missing or mismatched bean
        // yields defaultValue.
        return cls.isInstance(entity) ? cls.cast(entity) : defaultValue;
    }

    public static <T extends Serializable> T getResultIntentEntity(ActivityResult<T> result, Intent data) {
        return getSerializable(result.getEntityClass(), data, null);
    }
}
