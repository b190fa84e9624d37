/*
 * Activity that shows one web page in a WebView under a top bar, with a progress bar during page
 * loads. initView finds the views. initData then reads EXTRA_URL and EXTRA_TITLE, configures the
 * WebView and loads the URL, so it relies on initView having run first. Links that are not http or
 * https go to the system, the back key walks the WebView history, and pages get a JavaScript
 * object named android.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class WebShowActivity extends BaseActivity {

    private static final String TAG = "WebShowActivity";

    private QMUITopBar topBar;
    private WebView webView;
    private ProgressBar progressBar;

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * Subdirectory of the app's files dir used as the WebView app cache path.
     */
    private String appCacheDirName = "app_web_cache";
    private String url;
    private String title;

    @Override
    protected void initView() {
        topBar = findViewById(R.id.top_bar);
        // Default title; initData replaces it when EXTRA_TITLE is non-empty.
        topBar.setTitle("消息");
        topBar.addLeftBackImageButton().setOnClickListener(this::onTopBarBack);

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
    }

    private void onTopBarBack(View v) {
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Both extras are optional: with no URL nothing is loaded, and with no title the default
        // stays.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString(EXTRA_URL);
            title = extras.getString(EXTRA_TITLE);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // Cache and database paths sit in the app's private storage, for example the files dir
        // plus "/app_web_cache".
        String appCachePath = getFilesDir().getAbsolutePath() + "/" + appCacheDirName;
        settings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setDatabasePath(dir);
        settings.setGeolocationDatabasePath(dir);
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setBuiltInZoomControls(false);
        // Mixed-content mode exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setDownloadListener(new DownloadStartListener());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other scheme is sent to an ACTION_VIEW intent and reported as handled, even
                // when no app accepts it, because the exception is swallowed. http and https
                // return false, so the WebView loads them itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOnKeyListener(this::onWebKey);

        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        // Hides the progress bar 2000 ms after setup whatever the load state, so it cannot stay
        // visible if a finish callback never arrives.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 2000);

    }

    /**
     * Download requests are only logged; nothing is fetched.
     */
    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype,
                long contentLength) {
            timber.log.Timber.e(url+" ");
        }
    }

    public class JsBridge {

        @JavascriptInterface
        public void downloadVideo(String videoId) {
            showToast("ii");
        }

        @JavascriptInterface
        public void buyVip() {
            showToast("ii");
        }
    }


    /**
     * Consumes back key-down only while the WebView has history; otherwise it returns false so the
     * activity handles back and closes.
     */
    private boolean onWebKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Layout id the base class inflates; initView then looks up the views in it.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web_show;
    }
}
