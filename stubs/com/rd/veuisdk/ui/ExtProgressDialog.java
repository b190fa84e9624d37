// Stand-in for the RD video SDK (not served): its progress dialog, an android.app.ProgressDialog.
package com.rd.veuisdk.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class ExtProgressDialog extends ProgressDialog {
    public ExtProgressDialog(Context context) {
        super(context);
    }
}
