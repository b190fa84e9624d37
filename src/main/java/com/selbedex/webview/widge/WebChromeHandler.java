/*
 * Connects WebView chrome events to WebViewActivity. Progress reports go to the activity's
 * postMessage with what 0, the code ProgressHandler treats as an animate request. The handler then
 * animates the bar, and once the bar reaches 100 it hides and resets it 500 ms later. Titles go to
 * the activity, and geolocation requests become an OK/Cancel dialog. File chooser requests open an
 * image picker whose callback waits for onFileChooserResult.
 */
package com.selbedex.webview.widge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.qmuiteam.qmui.util.QMUILangHelper;

import java.lang.ref.WeakReference;

public class WebChromeHandler extends WebChromeClient {

    /**
     * The pending chooser callback, null when no chooser is waiting; a second request overwrites
     * one that has not been answered.
     */
    private ValueCallback<Uri[]> fileCallback;

    private WebViewActivity activity;

    /**
     * Message what 0 animates the bar toward arg1 over arg2 ms, and what 1 hides and resets it.
     * The activity is held weakly, so delayed messages do not keep a finished activity alive.
     */
    public static class ProgressHandler extends Handler {

        private ObjectAnimator animator;
        private int duration;
        /**
         * The last target progress; onProgressChanged compares new reports with it through the
         * activity's messageHandler.
         */
        public int progress;
        private WeakReference<WebViewActivity> activityRef;

        public ProgressHandler(WebViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final WebViewActivity activity = this.activityRef.get();
            // A message delayed by 500 ms can arrive after the activity or its bar is gone, and
            // such messages are dropped.
            if (activity == null || activity.progressBar == null) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    activity.pendingLoad = false;
                    this.progress = msg.arg1;
                    this.duration = msg.arg2;
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // Cancelling still fires the old listener's onAnimationEnd, which schedules a
                    // hide if the bar already reads 100.
                    if (this.animator != null && this.animator.isRunning()) {
                        this.animator.cancel();
                    }
                    this.animator = ObjectAnimator.ofInt(activity.progressBar, "progress", this.progress);
                    this.animator.setDuration(this.duration);
                    this.animator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only a run that ends at 100 schedules the hide; a run ending at 60
                            // leaves the bar visible for the next report.
                            if (activity.progressBar != null && activity.progressBar.getProgress() == 100) {
                                sendEmptyMessageDelayed(1, 500);
                            }
                        }
                    });
                    this.animator.start();
                    break;
                }
                case 1: {
                    // Zeroing progress lets the next page's first report, which must exceed this
                    // value, start a new animation.
                    this.progress = 0;
                    this.duration = 0;
                    activity.progressBar.setProgress(0);
                    activity.progressBar.setVisibility(View.GONE);
                    if (this.animator != null && this.animator.isRunning()) {
                        this.animator.cancel();
                    }
                    // This animator is only stored and never started, so the next what 0 message
                    // finds it idle.
                    this.animator = ObjectAnimator.ofInt(activity.progressBar, "progress", this.progress);
                    this.animator.setDuration(this.duration);
                    this.animator.removeAllListeners();
                    activity.pendingLoad = true;
                    break;
                }
            }
        }
    }

    public WebChromeHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Reports that are not above the last target are ignored, so the bar does not animate
        // backwards within a load.
        if (newProgress > this.activity.messageHandler.progress) {
            this.activity.postMessage(0, newProgress, 100);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles are skipped and showTitle is not called.
        if (!QMUILangHelper.isNullOrEmpty(title)) {
            this.activity.showTitle(view.getTitle());
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Answering "hidden" at once declines fullscreen views such as video, so onHideCustomView
        // has nothing to undo.
        callback.onCustomViewHidden();
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Each request gets its own dialog: OK grants, while Cancel or dismissal denies, and the
        // final false means the answer is not remembered.
        new AlertDialog.Builder(activity)
                .setMessage("Share your location with " + origin + "?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        fileCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only images are offered, whatever accept types the page's input asks for.
        intent.setType("image/*");
        Intent intents = Intent.createChooser(intent, "Choose");
        activity.startActivityForResult(intents, 1001);
        // True tells the WebView that this class will answer filePathCallback later.
        return true;
    }

    /**
     * Call this from the activity's onActivityResult. OK without data delivers null, and cancel
     * delivers null. Any other result code leaves the callback stored.
     */
    public void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Only OK results for request 1001 deliver a URI, wrapped in a one-element array.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 && fileCallback != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                fileCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                fileCallback = null;
            }
        } else if (resultCode == Activity.RESULT_CANCELED && fileCallback != null) {
            // This branch does not check the request code, so cancelling any other request also
            // answers a waiting chooser with null.
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }
}
