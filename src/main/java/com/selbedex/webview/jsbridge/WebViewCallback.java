/*
 * Receives a single string result; DefaultHandler uses it to reply to a bridge call.
 */
package com.selbedex.webview.jsbridge;

public interface WebViewCallback {
    void onResult(String data);
}
