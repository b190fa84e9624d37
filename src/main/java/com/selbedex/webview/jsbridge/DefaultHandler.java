/*
 * Fallback handler that ignores the data and, when a callback is given, replies with a fixed
 * string.
 */
package com.selbedex.webview.jsbridge;

public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handle(String data, WebViewCallback callback) {

        if(callback != null){
            callback.onResult("DefaultHandler response data");
        }

    }

}
