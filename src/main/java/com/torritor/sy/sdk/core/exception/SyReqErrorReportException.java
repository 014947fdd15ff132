/*
 * Wraps a failed Retrofit call in an exception whose message is a JSON object describing the
 * request and the failure. Requests carry URL, method, time, library version and body text. HTTP
 * errors and response-parsing errors add response details.
 */
package com.torritor.sy.sdk.core.exception;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class SyReqErrorReportException extends Exception {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"
            , Locale.CHINA);

    public SyReqErrorReportException(String message, Throwable cause) {
        super(message, cause);
    }

    public static SyReqErrorReportException make(Call call, Throwable e) {
        Map<String, String> errMsg = new HashMap<>();
        Request request = call.request();
        errMsg.put("requestUrl", request.url().toString());
        errMsg.put("time", dateFormat.format(System.currentTimeMillis()));
        errMsg.put("method", request.method());
        errMsg.put("apkVersion", BuildConfig.MAVEN_AAR_VERSION);
        try {
            RequestBody body = request.body();
            if (body != null) {
                // The request body is copied into an okio Buffer so it can be read back as UTF-8
                // text. Any failure here is swallowed, so the report is still built without a
                // body.
                Buffer writer = new Buffer();
                body.writeTo(writer);
                errMsg.put("requestBody", writer.readUtf8());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            Response response = exception.response();
            errMsg.put("response_type", "http error");
            // A missing response is recorded as code -1 instead of failing.
            errMsg.put("response_code", String.valueOf(response == null ? -1 : response.code()));
        } else if (e instanceof RespJsonSyntaxException) {
            errMsg.put("response_type", "gson format error");
            //响应体
            try {
                errMsg.put("response_body"
                        , ((RespJsonSyntaxException) e).getResponseBody());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The original throwable stays attached as the cause, while the message carries the
        // serialized map.
        return new SyReqErrorReportException(new Gson().toJson(errMsg), e);
    }
}
