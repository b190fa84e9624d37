/*
 * Turns any Throwable from an Rx chain into a snackbar message chosen by exception type, after
 * logging it under the "Catch-Error" tag. Typed API errors use their message or code, and HTTP
 * errors map status codes to fixed texts. Network and parse failures show an empty text. A
 * NullPointerException returns before any snackbar is shown, and any other type keeps its own
 * message.
 */
package com.fentarex.cliped.basic.rx;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.fentarex.cliped.utils.RxUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

import com.jess.arms.utils.ArmsUtils;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

public class ResponseErrorHandler implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        // The message is logged before classification, so even a NullPointerException that is
        // silently dropped below leaves a log entry.
        Timber.tag("Catch-Error").d(t.getMessage());
        /* 不同的异常进行分类处理 */
        String message = "";
        // Start from the throwable's own message, or "" when it is null or empty. Exception types
        // matched by no branch below show this text.
        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
            message = t.getMessage();
        }
        if (t instanceof RxUtils.ApiException) {
            // Falls back to the numeric code as text. For example, an ApiException with an empty
            // message and code 401 shows "401".
            message = TextUtils.isEmpty(t.getMessage()) ? String.valueOf(((RxUtils.ApiException) t).getCode()) : t.getMessage();
        } else if (t instanceof UnknownHostException) {
            // DNS failures replace any message with "", so the snackbar is still called but with
            // empty text.
            message = "";
        } else if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
            message = "";
        } else if (t instanceof HttpException) {
            message = getHttpErrorMessage((HttpException) t);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            message = "";
        } else if (t instanceof NullPointerException) {
            // Returns early, so no snackbar appears for a NullPointerException.
            return;
        }
        // Reached on every path except the NullPointerException case, even when message is "".
        ArmsUtils.snackbarText(message);
    }

    /**
     * Maps the HTTP status to a user-facing text: 500 gives a server-error text, 404 says the
     * address does not exist, 403 gives "", 307 says the request was redirected, and any other
     * code uses the reason phrase from t.message().
     */
    private String getHttpErrorMessage(HttpException t) {
        String message = "";
        int code = t.code();
        if (code == 500) {
            message = "服务器发生错误";
        } else if (code == 404) {
            message = "请求地址不存在";
        } else if (code == 403) {
            message = "";
        } else if (code == 307) {
            message = "请求被重定向到其他页面";
        } else {
            message = t.message();
        }
        return message;
    }
}
