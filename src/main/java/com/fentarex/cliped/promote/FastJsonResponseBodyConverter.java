/*
 * Turns an encrypted response body into an object of the type Retrofit asked for. parseBody reads
 * the whole body as UTF-8, decrypts it with CryptoUtil and the shared PromoteActivity.secretKey,
 * and then parses the result with FastJson, so secretKey must be set before any response arrives.
 */
package com.fentarex.cliped.promote;

import com.alibaba.fastjson.JSON;

import common.log.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Type responseType;

    public FastJsonResponseBodyConverter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseBody(value);
    }

    /**
     * 解密响应体后解析为 JSON,失败时抛出 IOException
     */
    public T parseBody(ResponseBody body) throws IOException {
        try {
            String bodyStr = body.source().readUtf8();
            Logger.e("解密前:" + bodyStr);
            bodyStr = CryptoUtil.decrypt(bodyStr, PromoteActivity.secretKey);
            Logger.e("解密后:" + bodyStr);
            return JSON.parseObject(bodyStr, responseType);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            body.close();
        }
    }
}
