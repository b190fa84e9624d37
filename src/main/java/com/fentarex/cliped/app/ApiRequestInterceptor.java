/*
 * Rewrites outgoing requests before they are sent. A body that is not multipart is read as
 * URL-encoded form pairs, turned into a JSON object, encrypted with an RSA public key and sent as
 * a JSON body. Other requests keep their body. Every returned request goes through addHeaders,
 * which fills device, version, user, channel and app headers from GlobalCache and loads device
 * info on first use. PUT requests stay PUT, all other encrypted requests are rebuilt as POST, and
 * responses are returned unchanged.
 */
package com.fentarex.cliped.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.utils.DeviceInfoUtils;
import com.fentarex.cliped.utils.RsaCipherUtils;
import com.google.gson.GsonBuilder;
import com.jess.arms.http.GlobalHttpHandler;

import timber.log.Timber;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class ApiRequestInterceptor implements GlobalHttpHandler {
    /**
     * Held only so addHeaders can load device info when the cache lacks it.
     */
    private Context context;

    public ApiRequestInterceptor(Context context) {
        this.context = context;
    }

    /**
     * 请求发出前：将表单内容转为加密的json，并添加公共请求头
     */
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // A RequestBody can only be read by writing it out, so the body is copied into this buffer
        // first.
        Buffer buffer = new Buffer();
        // 获取post表单内容
        Map<String, String> mapFrom = new HashMap<>();
        //获取post的body内容
        if (request.body() != null) {
            try {
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    if (request.body().contentType() != null && !request.body().contentType().toString().contains("multipart")) { //multipart请求不加密
                        String body = buffer.readUtf8();
                        String[] b = body.split("&");
                        for (String str : b) {
                            // A pair ending in '=' maps its key to null, so "a=&b=2" becomes
                            // {"a":null,"b":"2"}; serializeNulls below keeps "a":null in the JSON
                            // instead of dropping it.
                            if (str.indexOf("=") == str.length()-1) {
                                mapFrom.put(URLDecoder.decode(str.substring(0, str.length()-1), "UTF-8"), null);
                            } else {
                                // Keys and values are URL-decoded before going into the map, and a
                                // repeated key keeps only its last value because HashMap.put
                                // overwrites.
                                mapFrom.put(URLDecoder.decode(str.split("=")[0], "UTF-8"), URLDecoder.decode(str.split("=")[1], "UTF-8"));
                            }
                        }
                        String jsonStr = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create().toJson(mapFrom);
                        mapFrom.clear();
                        Timber.e("请求加密前jsonStr :" + jsonStr);
                        // The whole JSON text is encrypted as one string with
                        // RsaCipherUtils.publicKeySecond, the same key GsonResponseBodyConverter
                        // uses to decrypt responses.
                        jsonStr = RsaCipherUtils.encryptWithPublicKey(jsonStr, RsaCipherUtils.publicKeySecond);
                        Timber.e("请求加密后jsonStr :" + jsonStr);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
                        // Lower-casing makes the check case-insensitive; only this branch also
                        // sets an explicit JSON Content-Type header.
                        if (TextUtils.equals(request.method().toLowerCase(), "put")) { //put请求
                            Request.Builder builder = chain.request().newBuilder();
                            addHeaders(builder);
                            return builder.header("Content-Type", "application/json;charset=UTF-8").put(requestBody).build();
                        } else { //其余按post请求发送
                            Request.Builder builder = chain.request().newBuilder();
                            addHeaders(builder);
                            // post() replaces the method as well as the body, so a non-PUT method
                            // that carries a form body, such as DELETE, goes out as POST.
                            return builder.post(requestBody).build();
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException is only logged, and control falls through to the form-encoded
                // path below with the original body.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                // A form that can't be encrypted fails the call rather than going out in plain text.
                throw new IllegalStateException(e);
            }
        }
        // Reached for multipart bodies, bodies without a content type, requests without a body,
        // and after an IOException; the body is left as it is and only headers are added.
        Request.Builder builder = chain.request().newBuilder().header("Content-Type", "application/x-www-form-urlencoded");
        addHeaders(builder);
        return builder.build();
    }

    /**
     * addHeader appends rather than replaces, so a header already on the request ends up with two
     * values.
     */
    private void addHeaders(Request.Builder builder) {
        // Device info is loaded on demand whenever the cache has no "initDeviceInfo" entry, before
        // deviceType and uuid are read from the cache.
        if (GlobalCache.get("initDeviceInfo") == null) {
            DeviceInfoUtils.initDeviceInfo(context);
        }
        String deviceType = GlobalCache.get("deviceType", String.class);
        if (!TextUtils.isEmpty(deviceType)) {
            builder.addHeader("deviceType", deviceType);
        }
        String uuid = GlobalCache.get("uuid", String.class);
        if (!TextUtils.isEmpty(uuid)) {
            builder.addHeader("equipment", uuid);
        }
        if (!TextUtils.isEmpty("3.0.0")) {
            builder.addHeader("versionName", "3.0.0");
        }
        builder.addHeader("versionCode", String.valueOf(300));
        // The userKey header is sent only for a cached user with a non-empty key; otherwise the
        // missing case is just logged.
        UserInfo u = GlobalCache.get("user", UserInfo.class);
        if (u != null) {
            String key = u.getBase().getUserKey();
            if (!TextUtils.isEmpty(key)) {
                builder.addHeader("userKey", key);
            } else {
                Log.e("user == null ? ", String.valueOf(key == null));
            }
        } else {
            Log.e("user == null ? ", String.valueOf(u == null));
        }
        String channel = GlobalCache.get("channel", String.class);
        // channel and app are added whenever they are cached, even when empty, unlike deviceType
        // and uuid, which need non-empty text.
        if(channel != null){
            builder.addHeader("channel", channel);
        }
        String app = GlobalCache.get("app", String.class);
        if(app != null) {
            try {
                // URL-encoding keeps a non-ASCII app name within the characters OkHttp accepts in
                // header values.
                builder.addHeader("app", URLEncoder.encode(app,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 这里可以对响应数据进行统一拦截  http 响应
     */
    @Override
    public Response onHttpResultResponse(String url, Interceptor.Chain chain, Response response) {
        // Responses pass through untouched here.
        return response;
    }

}
