// Stand-in for RxErrorHandler 2.x (me.jessyan:rxerrorhandler, not served; the app used a modified copy): the app's error handling hook.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
