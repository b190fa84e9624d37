/*
 * Builds paths for the avatar image and for new photos in the app's external files area, and
 * locates the shared Pictures directory.
 */
package com.fentarex.cliped.utils;

import android.content.Context;
import android.os.Environment;

import com.fentarex.cliped.app.App;

import java.io.File;

public class StorageUtils {
    /**
     * Read once when the class loads, so App.getInstance() must already return the running
     * application.
     */
    private static Context appContext = App.getInstance().getBaseContext();

    public static final String STORAGE_TAG= "StorageConfigure" ;

    public static String getAvatarPath(){
        return appContext.getExternalFilesDir(null).toString() + "/avator.jpg";
    }


    public static File getPicturesDirectory(){
        // Returns null when external storage is not mounted; mkdir creates only the last directory
        // level.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        File pictureDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (pictureDirectory == null) {
            return null;
        }

        if (!pictureDirectory.exists()) {
            pictureDirectory.mkdir();
        }

        return pictureDirectory;
    }

    /**
     * Only builds a name from the current time in milliseconds; no file is created.
     */
    public static String createPhotoPath(){
        return appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + System.currentTimeMillis() + ".jpg";
    }


}
