// Stand-in for the RD video SDK (not served): the AE template preview and render screen. It needs
// the licensed engine, so it closes at once with RESULT_CANCELED.
package com.rd.veuisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.rd.veuisdk.ae.model.AETemplateInfo;

import java.util.ArrayList;

public class AEPreviewActivity extends Activity {

    public static void gotoAEPreview(Context context, AETemplateInfo info, ArrayList<? extends Parcelable> media,
                                     boolean fromDraft, int requestCode) {
        Intent intent = new Intent(context, AEPreviewActivity.class);
        intent.putExtra("ae_Info", info);
        if (media != null) {
            intent.putParcelableArrayListExtra("ae_Info_media", new ArrayList<Parcelable>(media));
        }
        SelectMediaActivity.startForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
