/*
 * Serializes any object to JSON bytes with FastJson and wraps them in an application/json UTF-8
 * request body. convert only delegates to toRequestBody, and the converter keeps no state.
 */
package com.fentarex.cliped.promote;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public FastJsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T from) throws IOException {
        return toRequestBody(from);
    }

    public RequestBody toRequestBody(T from) throws IOException {
        return RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONBytes(from));
    }
}
