package com.quatarel.newthefair.api;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Response callback of a request: the JSON body is parsed with fastjson into the type argument
 * given by the subclass (new JsonResponseHandler&lt;FooBean&gt;() {...}) and handed to onSuccess; an
 * HTTP or parse error reaches onFailure with the body. Always delivered on the main thread.
 */
public abstract class JsonResponseHandler<T> extends AsyncHttpResponseHandler {

    /** Set by RequestManager: takes over a request the server refused for its token. */
    Runnable tokenRefusedListener;

    public JsonResponseHandler() {
        // The main looper makes every callback run on the UI thread, whichever thread sent the
        // request.
        super(Looper.getMainLooper());
    }

    public abstract void onSuccess(T responseEntity);

    public void onFailure(String errorName, Throwable throwable, String response) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string. fastjson gives null for it, which is reported as
        // empty_response.
        String body = responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
        T entity;
        try {
            entity = JSON.parseObject(body, getResponseType());
        } catch (Exception e) {
            onFailure("parse_error", e, body);
            return;
        }
        if (entity == null) {
            onFailure("empty_response", null, body);
            return;
        }
        onSuccess(entity);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The held request will be sent again after the token refresh, so the caller's onFailure
        // is not called now.
        if (statusCode == 401 && tokenRefusedListener != null) {
            tokenRefusedListener.run();
            return;
        }
        String body = responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
        // Status 0 means no HTTP answer came back, as with a timeout or no connection.
        onFailure(statusCode == 0 ? "network_error" : "http_" + statusCode, error, body);
    }

    private Type getResponseType() {
        // The type argument is taken from the anonymous subclass. A raw subclass, or one whose
        // argument is still a type variable, falls back to plain BaseData with an untyped result.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                return arg;
            }
        }
        return BaseData.class;
    }
}
