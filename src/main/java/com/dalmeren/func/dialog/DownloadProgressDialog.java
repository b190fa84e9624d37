/*
 * Wraps a horizontal progress dialog that the user cannot cancel; callers show it, feed it max and
 * progress as work advances, and dismiss it when done.
 */
package com.dalmeren.func.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/** Shows the progress of a music download. */
public class DownloadProgressDialog {
    private final ProgressDialog dialog;

    public DownloadProgressDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("下载中...");
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.setProgress(0);
        dialog.show();
    }

    public void updateProgress(int max, int progress) {
        // Max is set first, since the progress bar clamps progress to its current max.
        dialog.setMax(max);
        dialog.setProgress(progress);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
