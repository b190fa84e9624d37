package com.fentarex.cliped.promote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.fentarex.cliped.R;

/**
 * Invitation to the promotion page shown over VipCenter. "enter" opens the page with the intent
 * that leads back to VipCenter; calling show() while it is showing does the same.
 */
public class PromoteDialog extends Dialog {
    private final Activity activity;
    private final Intent backIntent;
    private final String url;

    public PromoteDialog(Activity activity, Intent backIntent, String url) {
        super(activity);
        this.activity = activity;
        this.backIntent = backIntent;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promote);
        findViewById(R.id.enter).setOnClickListener(v -> openPage());
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        if (isShowing()) {
            openPage();
        } else {
            super.show();
        }
    }

    private void openPage() {
        PromoteActivity.startWithVipCenter(activity, url, backIntent);
        dismiss();
    }
}
