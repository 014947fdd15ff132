/*
 * Declares the Retrofit payment endpoint: create builds a client for a base URL through
 * AppUtil.makeRetrofit, and pay posts the order fields form-encoded.
 */
package com.torritor.jh.sdk.core.api;

import com.torritor.jh.sdk.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    /**
     * Builds a fresh Retrofit instance on each call.
     */
    static Api create(String baseUrl) {
        return AppUtil.makeRetrofit(baseUrl).create(Api.class);
    }

    /**
     * The leading slash resolves the path from the host root, ignoring any path in the base URL,
     * and Retrofit leaves null fields out of the form.
     */
    @FormUrlEncoded
    @POST("/pay/pay")
    Call<Resp<PayResponse>> pay(@Field("user_id") String user_id,
                                @Field("j_game_id") String j_game_id,
                                @Field("notify_url") String notify_url,
                                @Field("product_id") String product_id,
                                @Field("total_fee") Long total_fee,
                                @Field("app_role_id") String app_role_id,
                                @Field("app_order_id") String app_order_id,
                                @Field("server_id") String server_id,
                                @Field("app_role_name") String app_role_name,
                                @Field("j_channel_id") String j_channel_id,
                                @Field("tp") String tp);
}
