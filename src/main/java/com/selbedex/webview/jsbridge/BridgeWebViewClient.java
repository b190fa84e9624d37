package com.selbedex.webview.jsbridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BridgeWebViewClient extends com.qmuiteam.qmui.widget.webview.QMUIWebViewClient {

    private BridgeWebView bridge;

    public BridgeWebViewClient(BridgeWebView webView, boolean isProgressive, boolean isTransparent) {
        super(isProgressive, isTransparent);
        bridge = webView;
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Logs every requested resource URL at error level before the default handling.
        timber.log.Timber.e(url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String decodedUrl;
        try {
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedUrl = url;
        }
        if (decodedUrl.startsWith("yy://return/")) { // 如果是返回数据
            bridge.handleReturnData(decodedUrl);
            return true;
        } else if (decodedUrl.startsWith("yy://")) {
            bridge.flushMessageQueue();
            return true;
        } else if (url.endsWith("://")) {
            return true;
        }
        // Subclasses can claim more URLs through isBridgeUrl; any URL not claimed goes to the
        // parent in its decoded form.
        return isBridgeUrl(decodedUrl) ? true : super.shouldOverrideUrlLoading(view, decodedUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API 24 and above this overload handles bridge URLs, and below that it defers to the
        // parent. Unlike the string overload it has no :// check, and it forwards the original
        // request rather than the decoded URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (url.startsWith("yy://return/")) { // 如果是返回数据
                bridge.handleReturnData(url);
                return true;
            } else if (url.startsWith("yy://")) {
                bridge.flushMessageQueue();
                return true;
            }
            return isBridgeUrl(url) ? true : super.shouldOverrideUrlLoading(view, request);


        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every page finish, so each newly loaded page gets the bridge script before
        // startup messages are dispatched.
        JsInjector.inject(view, "WebViewJavascriptBridge.js");
        //处理startupMessage信息
        if (bridge.getStartupMessage() != null) {
            for (Message m : bridge.getStartupMessage()) {
                bridge.dispatchMessage(m);
            }
            // Clearing the list makes startup messages go out only once, even when a later page
            // finishes.
            bridge.setStartupMessage(null);
        }
        onPageFinishedHook(view, url);
    }

    /**
     * 页面加载完成后的扩展点
     */
    protected void onPageFinishedHook(WebView view, String url) {

    }

    /**
     * By default no extra URLs are claimed.
     */
    protected boolean isBridgeUrl(String url){
        return false;
    }

}
