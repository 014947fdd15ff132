/*
 * Base Retrofit callback that moves result handling onto the Android main thread. Successful
 * replies pass their body to the subclass's onResponse. HTTP errors and any exception that method
 * throws go to onFailure, which by default only logs the failure with the request URL.
 */
package com.torritor.jh.sdk.core.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torritor.diy.retrofit.gson.converter.RespJsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "jh-resp"; //默认Tag
    protected final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()); //回调切换到主线程执行

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Posting lets subclasses touch UI here; a null body from an empty 2xx reply still reaches
        // onResponse.
        MAIN_HANDLER.post(() -> {
            if (response.isSuccessful()) {
                try {
                    T entity = response.body();
                    // tokenStatusCheck returns false, so every body passes through.
                    if (tokenStatusCheck(call, entity)) return; //token检查
                    onResponse(call, entity);
                } catch (Exception e) { //异常捕获
                    onFailure(call, e);
                }
            } else {
                // Non-2xx codes are wrapped so onFailure can log the status code and URL.
                onFailure(call, new HttpException(response));
            }
        });
    }

    abstract public void onResponse(Call<T> call, T entity) throws Exception;

    @Override
    public void onFailure(Call<T> call, Throwable t) { //http 异常进行反馈
        // When called from the runnable above, this posts again, so the log runs on a later pass
        // of the main loop.
        MAIN_HANDLER.post(() -> {
            if (t instanceof HttpException) {
                HttpException e = (HttpException) t;
                Response<?> response = e.response();
                Log.e(TAG, (response != null ? "http异常:[" + response.code() + "]" + call.request().url() : "http异常:"), t);
            } else if (t instanceof RespJsonSyntaxException) {
                String url = ("格式转换异常：" + "\nurl:" + call.request().url());
                Log.e(TAG, url + "\nresult body:" + ((RespJsonSyntaxException) t).getResponseBody(), t);
            } else {
                Log.e(TAG, "请求异常", t);
            }
        });
    }

    /**
     * token状态检查
     *
     * @return 是否拦截当前流程
     */
    private boolean tokenStatusCheck(Call<T> call, T resp) {
        return false;
    }
}
