/*
 * A QMUI web view that applies fixed web settings and adds an app-specific user agent suffix while
 * it is constructed. Every constructor leads into the three-argument one, which calls
 * initWebSettings once the superclass is set up. It also runs script strings on any API level and
 * reports the top bar height as an inset.
 */
package com.selbedex.webview.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.selbedex.webview.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

/**
 * WebView with the app's default settings and user agent
 * <p/>
 */

public class QDWebView extends QMUIWebView {

    public QDWebView(Context context) {
        this(context, null);
    }

    public QDWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public QDWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebSettings(context);
    }

    /**
     * init setting
     *
     * @param context context
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebSettings(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pages that do not declare a charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        // Every load goes to the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Fixed at 100 percent, so page text is not scaled up or down.
        settings.setTextZoom(100);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTPS pages may still load some insecure content, such as images, in
            // compatibility mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String resolution = String.format("%s%s%s", QMUIDisplayHelper.getScreenWidth(context), "x", QMUIDisplayHelper.getScreenHeight(context));
        // Gives a string like "SampleApp/<version> (Android; 29; Screen/1080x2340; Scale/2.75)".
        String mobile_agent = String.format(
                "%s/%s (Android; %s; Screen/%s; Scale/%s)",
                "SampleApp",
                QMUIPackageHelper.getAppVersion(context),
                android.os.Build.VERSION.SDK_INT,
                resolution,
                QMUIDisplayHelper.getDensity(context)
        );
        String web_agent = settings.getUserAgentString();
        // The contains check stops the suffix from being appended again if these settings already
        // carry it.
        if (web_agent == null || !web_agent.contains(mobile_agent)) {
            getSettings().setUserAgentString(web_agent + " " + mobile_agent);
        }
    }

    /**
     * run JavaScript
     *
     */
    public void runScript(String script) {
        // From API 19 the script is evaluated with no result callback, so its value is discarded;
        // older releases hand the string to loadUrl instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl(script);
        }
    }

    /**
     * top bar height divided by the given scale
     *
     * @param scale scale
     * @return scaled top bar height
     */
    @Override
    protected int getExtraInsetTop(float scale) {
        // The pixel height is divided by scale and truncated: a 168 px bar at scale 2.625 gives
        // 64.
        return (int) (QMUIResHelper.getAttrDimen(getContext(), R.attr.qmui_topbar_height) / scale);
    }
}
