// Stand-in for the RD video SDK (not served): shows its progress dialog.
package com.rd.veuisdk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.rd.veuisdk.ui.ExtProgressDialog;

public class SysAlertDialog {
    public static ExtProgressDialog showProgressDialog(Context context, String message, boolean indeterminate,
                                                       boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        ExtProgressDialog dialog = new ExtProgressDialog(context);
        dialog.setProgressStyle(ExtProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
        return dialog;
    }
}
