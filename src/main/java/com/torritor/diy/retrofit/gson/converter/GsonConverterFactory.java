/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with one
 * shared Gson instance, for every type. A response is first read fully into a string, so that when
 * Gson rejects it the text can be attached to the exception built by the overridable
 * syntaxException hook. Requests are sent as UTF-8 JSON.
 */
package com.torritor.diy.retrofit.gson.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter whose parse failure carries the raw body (RespJsonSyntaxException).
 */
public class GsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    /**
     * Protected so that a subclass can override syntaxException.
     */
    protected GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    /**
     * The exception a body that does not parse fails with.
     */
    protected RespJsonSyntaxException syntaxException(String body, Throwable cause) {
        return new RespJsonSyntaxException(body, cause);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            // string() consumes the whole body once; the same text serves both for parsing and for
            // the error.
            String text = body.string();
            try {
                return gson.fromJson(text, type);
            } catch (JsonParseException e) {
                throw syntaxException(text, e);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> RequestBody.create(JSON, gson.toJson(value, type));
    }
}
