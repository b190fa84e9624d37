/*
 * Shows a two-button dialog layout. Each button starts SdkEntry.videoTrim with its own mode, 0 or
 * 1, and then finishes the activity.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fentarex.cliped.R;
import com.rd.veuisdk.SdkEntry;

public class DialogActivity extends Activity {
    private final int trimVideoMode = 0;
    private final int trimVideoTimeMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
    }

    /**
     * Ids other than the two trim buttons fall through without finishing, so the dialog stays
     * open.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTrimVideo:
                SdkEntry.videoTrim(this,trimVideoMode);
                finish();
                break;
            case R.id.btnTrimVideoTime:
                SdkEntry.videoTrim(this,trimVideoTimeMode);
                finish();
                break;
        }
    }
}
