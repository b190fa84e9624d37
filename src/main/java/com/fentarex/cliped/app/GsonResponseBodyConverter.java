/*
 * Turns an encrypted response body into the declared type. decodeBody reads the whole body as
 * UTF-8, decrypts it with RsaCipherUtils.publicKeySecond, and parses it with the TypeAdapter from
 * JsonConverterFactory. Decrypted text that holds the downline marker is first parsed as
 * DownlineUserMode and passed to ErrorHandleSubscriber.DownlineNotify, then still parsed into the
 * declared type. Any failure is logged and yields null, and the body is always closed.
 */
package com.fentarex.cliped.app;

import com.fentarex.cliped.basic.network.DownlineUserMode;
import com.fentarex.cliped.utils.RsaCipherUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import timber.log.Timber;

import java.io.IOException;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 返回body
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * A separate Gson with null serialization, used only for the DownlineUserMode parse; the Gson
     * passed to the constructor is not kept.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
    private final TypeAdapter<T> adapter;
    /**
     * Matched as a plain substring of the decrypted text, so "code": 112 written with a space does
     * not match.
     */
    String downlineCodeMarker = "\"code\":112";

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return decodeBody(value);
    }

    public T decodeBody(ResponseBody value) {

        try {
            String response = value.source().readUtf8();
            Timber.e("解密前:" +response);
            response = RsaCipherUtils.decryptWithPublicKey(response, RsaCipherUtils.publicKeySecond);
            Timber.e("解密后:" +response);
            if (response != null && response.contains(downlineCodeMarker)) {
                DownlineUserMode downlineUserMode = null;
                try {
                    downlineUserMode = gson.fromJson(response, DownlineUserMode.class);
                } catch (Exception jsonException){
                    jsonException.printStackTrace();
                }
                // If the parse above failed, DownlineNotify still runs and receives null.
                ErrorHandleSubscriber.DownlineNotify(downlineUserMode);
            }
            return adapter.fromJson(response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            value.close();
        }
        // Reached after any exception in reading, decrypting or parsing, so Retrofit gets a null
        // body instead of an error.
        return null;
    }
}
