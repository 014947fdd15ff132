/*
 * isVip sends the user id and the access token as query parameters and returns the JSON body as a
 * raw JsonObject, unparsed.
 */
package com.torritor.sy.sdk.core.http.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The sy server's account calls.
 */
public interface SyApi {
    @GET("/h5sdk/vip")
    Call<JsonObject> isVip(@Query("user_id") String userId, @Query("access_token") String token);
}
