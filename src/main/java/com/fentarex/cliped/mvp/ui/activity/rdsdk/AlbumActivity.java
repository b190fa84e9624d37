/*
 * Trampoline activity for a custom album. It opens the system picker on the URI it was started
 * with, turns the picked item into a single file path, and passes that path to
 * SdkEntry.onCustomizeAlbum. It finishes after every result, so a cancelled pick or an unresolved
 * path returns without calling the SDK.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.rd.veuisdk.SdkEntry;

import java.util.ArrayList;

/**
 * @api 自定义相册
 */
public class AlbumActivity extends Activity {
    private final int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ACTION_PICK over the caller's own data URI lets the caller choose which collection is
        // browsed.
        Intent intent = new Intent(Intent.ACTION_PICK, getIntent().getData());

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an unrelated request code skips straight to finish().
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                Uri uri = data.getData();
                String scheme = uri.getScheme();
                //判断是否为 file 协议
                if ("file".equals(scheme)) {
                    paths.add(uri.getPath());
                } else {
                    // Non-file URIs are resolved through the DATA column and only the first row is
                    // read. A missing column (index -1) or an empty cursor leaves picturePath
                    // null, so nothing is added.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex != -1 && cursor.moveToFirst()) {
                                picturePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            // Closed in finally so the cursor is released even if reading the
                            // column throws.
                            cursor.close();
                        }
                    }
                    if (picturePath != null) {
                        paths.add(picturePath);
                    }
                }
                if (!paths.isEmpty()) {
                    SdkEntry.onCustomizeAlbum(this, paths);
                }
            }
        }
        finish();
    }

}
