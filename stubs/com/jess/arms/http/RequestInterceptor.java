// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the OkHttp interceptor that runs the configured
// GlobalHttpHandler before each request and on each response.
package com.jess.arms.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    private final GlobalHttpHandler mHandler;

    public RequestInterceptor(GlobalHttpHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = mHandler.onHttpRequestBefore(chain, chain.request());
        Response response = chain.proceed(request);
        MediaType type = response.body() == null ? null : response.body().contentType();
        // Only text bodies are read (and only a copy), so downloads stream through untouched.
        boolean text = type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
        String result = text ? response.peekBody(Long.MAX_VALUE).string() : null;
        return mHandler.onHttpResultResponse(result, chain, response);
    }
}
