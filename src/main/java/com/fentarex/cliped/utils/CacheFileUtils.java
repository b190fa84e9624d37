package com.fentarex.cliped.utils;

import android.content.Context;

import java.io.File;

/**
 * The video cache's folder on disk: the same "video-cache" folder VideoCacheHelper clears.
 */
public class CacheFileUtils {

    public static File getCacheDir(Context context) {
        return VideoCacheHelper.getCacheDirectory(context);
    }

    public static boolean isDirectoryAvailable(File dir) {
        return dir != null && dir.isDirectory() && dir.canWrite();
    }

    public static boolean isFileAvailable(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
