/*
 * Shows a horizontal progress dialog and, when both a path and a url are set, downloads the url on
 * a background thread into a .part file next to the path, renaming it to the path on success.
 * Progress and the final result reach the main thread through one Handler. Cancelling the dialog
 * sets a volatile flag that stops the copy loop and calls onCancel at once, so the posted result
 * then skips the callback. Call setSource before show, because show decides from path and url
 * whether to start the download.
 */
package com.dalmeren.func.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A progress dialog. With a source set, showing it downloads url to path and then calls the
 * callback's onConfirm (onCancel when the user cancels or the download fails).
 */
public class DownloadConfirmDialog {
    private final ProgressDialog dialog;
    private final DownloadCallback callback;
    /**
     * Carries progress updates and the result from the download thread to the main thread, where
     * the dialog may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private String url;
    /**
     * Written by the cancel listener on the main thread and read by the download thread, hence
     * volatile.
     */
    private volatile boolean cancelled;

    public DownloadConfirmDialog(Context context, DownloadCallback callback) {
        this.callback = callback;
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> {
            cancelled = true;
            if (this.callback != null) {
                this.callback.onCancel();
            }
        });
    }

    public DownloadConfirmDialog create() {
        dialog.setProgress(0);
        return this;
    }

    public DownloadConfirmDialog setSource(String path, String url) {
        this.path = path;
        this.url = url;
        return this;
    }

    public DownloadConfirmDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    public void show() {
        dialog.show();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(url)) {
            // The copy runs off the main thread; without a path and url the dialog only shows and
            // is fed through setProgress.
            new Thread(this::download).start();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void download() {
        File target = new File(path);
        // Data goes to a .part file first, so the target path is replaced only by a download that
        // finished and was renamed.
        File part = new File(path + ".part");
        boolean ok = false;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // Example: 4096 of 16384 bytes gives 25; without a positive content length
                        // no progress is posted at all.
                        final int progress = (int) (read * 100 / total);
                        handler.post(() -> dialog.setProgress(progress));
                    }
                }
            } finally {
                connection.disconnect();
            }
            ok = !cancelled && part.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!ok) {
            part.delete();
        }
        final boolean success = ok;
        handler.post(() -> {
            dismiss();
            // Skipped after a cancel, because the cancel listener has already called onCancel
            // once.
            if (callback != null && !cancelled) {
                if (success) {
                    callback.onConfirm();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public interface DownloadCallback {
        void onConfirm();

        void onCancel();
    }
}
