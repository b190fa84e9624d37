// Stand-in for the RD video SDK (not served): the SDK's media picker screen. It belongs to the
// licensed SDK, so while the SDK is not initialised it closes at once with RESULT_CANCELED.
package com.rd.veuisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SelectMediaActivity extends Activity {

    public static void onAEMedia(Context context, int picNum, int videoNum, int requestCode, boolean fromDraft) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra("PARAM_AE_MEDIA_detail", true);
        intent.putExtra("ae_media_pic_num", picNum);
        intent.putExtra("ae_media_video_num", videoNum);
        startForResult(context, intent, requestCode);
    }

    static void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
