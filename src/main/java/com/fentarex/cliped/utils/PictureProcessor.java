/*
 * Builds an intent for the system crop activity that turns a source image into a 300x300 square
 * JPEG. The output goes to a fixed file, avator.jpg, under the app's external files directory.
 * getPicturePath gives the caller that path to read once the crop finishes.
 */
package com.fentarex.cliped.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Crops a picked picture to a square avatar through the system's crop screen; the result is
 * written to avator.jpg in the app's external files directory.
 */
public class PictureProcessor {
    private final Activity activity;
    private final File picture;

    public PictureProcessor(Activity activity) {
        this.activity = activity;
        // The path is fixed once, so every crop overwrites the same file. getExternalFilesDir can
        // return null when external storage is unavailable, and the file then resolves relative to
        // the current directory.
        this.picture = new File(activity.getExternalFilesDir(null), "avator.jpg");
    }

    public Intent buildCropIntent(Uri source) {
        Uri output;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".update.provider", picture);
            intent.setClipData(ClipData.newRawUri("output", output));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            output = Uri.fromFile(picture);
        }
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1:1 with a 300 by 300 output gives a square avatar. return-data false makes the
        // result come back as the file, not as a bitmap extra.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    public String getPicturePath() {
        return picture.getAbsolutePath();
    }
}
