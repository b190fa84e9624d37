// Stand-in for the RD SDK's http part (not served): the reply callback of its HTTP calls, delivered
// on the given looper.
package com.rd.http;

import android.os.Handler;
import android.os.Looper;

public class AsyncHttpResponseHandler {
    private final Handler handler;

    public AsyncHttpResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    public void sendFailure(final Throwable error, final String content) {
        handler.post(() -> onFailure(error, content));
    }
}
