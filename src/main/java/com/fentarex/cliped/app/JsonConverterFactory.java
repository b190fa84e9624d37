/*
 * Plugs the custom converters into Retrofit: for each request or response type it asks its Gson
 * for a TypeAdapter and wraps it in GsonRequestBodyConverter or GsonResponseBodyConverter. Both
 * factory methods accept every type and never return null, so Retrofit never consults a converter
 * factory registered after this one.
 */
package com.fentarex.cliped.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter自定义适配器
 */
public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory createDefault() {
        // Complex map key serialization writes maps with non-primitive keys as arrays of key/value
        // pairs instead of using their toString.
        return create(new GsonBuilder().enableComplexMapKeySerialization().create());
    }

    public static JsonConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // On the response side only the adapter comes from this Gson, because the response
        // converter builds its own Gson instance.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
