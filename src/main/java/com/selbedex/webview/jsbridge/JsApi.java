/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each one forwards its arguments
 * unchanged to a single Listener and returns the listener's result where there is one. setListener
 * must be called before the page calls any method, because every method dereferences the listener
 * field.
 */
package com.selbedex.webview.jsbridge;

import android.webkit.JavascriptInterface;

public class JsApi {
    private Listener listener;

    /**
     * Android calls these methods on a WebView background thread rather than the main thread, so
     * listener code that touches views must switch threads itself.
     */
    @JavascriptInterface
    public boolean isVip() {
        return listener.isVip();
    }

    @JavascriptInterface
    public void buyDialog(final String url, final float price, final int type) {
        listener.onBuyDialog(url, price, type);
    }

    @JavascriptInterface
    public void downloadVideo(final String url) {
        listener.onDownloadVideo(url);
    }

    @JavascriptInterface
    public void endCommit(final int i) {
        listener.onEndCommit(i);
    }

    @JavascriptInterface
    public void endReport(final int i) {
        listener.onEndReport(i);
    }

    @JavascriptInterface
    public void turnBuyVip() {
        listener.onTurnBuyVip();
    }

    @JavascriptInterface
    public void FnCloseWebView() {
        listener.onCloseWebView();
    }

    @JavascriptInterface
    public void ReLoginWx() {
        listener.onReLoginWx();
    }

    @JavascriptInterface
    public void BindWx() {
        listener.onBindWx();
    }

    @JavascriptInterface
    public void FnGoIntegral() {
        listener.onGoIntegral();
    }

    /**
     * Returns whatever value the listener reports, and the unit is decided by the listener.
     */
    @JavascriptInterface
    public int FnKStatusBarH() {
        return listener.getStatusBarHeight();
    }

    @JavascriptInterface
    public void FnIntegralShare() {
        listener.onIntegralShare();
    }

    /**
     * 设置监听器
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 监听接口，处理js回调的函数
     */
    public interface Listener {

        void onEndCommit(int type);

        void onDownloadVideo(String url);

        void onBuyDialog(String url, float price, int type);

        boolean isVip();

        void onTurnBuyVip();

        void onEndReport(int type);

        void onCloseWebView();

        void onReLoginWx();

        void onBindWx();

        void onGoIntegral();

        int getStatusBarHeight();

        void onIntegralShare();
    }
}
