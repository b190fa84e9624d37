/*
 * Handles string data from the bridge and may reply through a WebViewCallback.
 */
package com.selbedex.webview.jsbridge;

public interface BridgeHandler {

      void handle(String data, WebViewCallback callback);

}
