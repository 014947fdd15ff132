/*
 * Declares Retrofit endpoints that post game events and error reports. Each method returns an
 * unexecuted Call with a raw ResponseBody, so the caller decides whether to run it synchronously
 * or enqueue it, and must read or close the body itself.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.SyActiveReq;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogApi {

    /**
     * The four page and role endpoints send their map as the request body, so the converter
     * registered on the Retrofit instance decides the wire format. A path that begins with a slash
     * resolves against the host root, not against any path in the base URL.
     */
    @POST("/data/enter-game")
    Call<ResponseBody> reportEnterGame(@Body HashMap<String, String> params);


    @POST("/data/role-create-page")
    Call<ResponseBody> reportRoleCreatePage(@Body Map<String, String> params);


    @POST("/data/role-create-succeed")
    Call<ResponseBody> reportRoleCreateSuccess(@Body Map<String, String> params);


    @POST("/data/server-page")
    Call<ResponseBody> reportServerPage(@Body Map<String, String> params);


    @POST("/data/attribute")
    Call<ResponseBody> active(@Body SyActiveReq req);


    /**
     * FormUrlEncoded sends these ten values as form fields under the quoted names, and Retrofit
     * leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("/data/exception")
    Call<ResponseBody> throwErr(@Field("appkey") String key,
                                @Field("game_version") String game_version,
                                @Field("sdk_version") String sdk_version,
                                @Field("device_type") String device_type,
                                @Field("network") String network,
                                @Field("op") String op,
                                @Field("os") String os,
                                @Field("osversion") String osversion,
                                @Field("trace") String trace,
                                @Field("msg") String msg
    );

}
