/*
 * Callback contract for bridge messages, which get a reply callback, and for events.
 */
package com.selbedex.webview.jsbridge;

public interface JsBridgeHandler {
    void handleMessage(String message, WebViewCallback webViewCallback);

    void handleEvent(String event);
}
