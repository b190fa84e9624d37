package com.fentarex.cliped.promote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.fentarex.cliped.R;

/**
 * Invitation to the promotion page. Shown once, it offers the page; show() on the open dialog (the
 * "enter" button) opens PromoteActivity with the intent that leads back to the VIP center.
 */
public class PromoteDialog extends Dialog {
    private final Activity activity;
    private final Intent go2VipCenter;
    private final String url;

    public PromoteDialog(Activity activity, Intent go2VipCenter, String url) {
        super(activity);
        this.activity = activity;
        this.go2VipCenter = go2VipCenter;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promote);
        findViewById(R.id.enter).setOnClickListener(v -> show());
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            return;
        }
        dismiss();
        PromoteActivity.startWithVipCenter(activity, url, go2VipCenter);
    }
}
