/*
 * Manages the video cache. clearCache empties video-cache under the external cache dir, isCached
 * checks the proxy's cache files for a URL, and getOpenInstallData reads a stored string. Deletion
 * recurses through deleteRecursively, deleteEntry and deleteOrThrow, and stops with an IOException
 * at the first entry that cannot be deleted.
 */
package com.fentarex.cliped.utils;

import android.content.Context;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.app.App;

import java.io.File;
import java.io.IOException;

public class VideoCacheHelper {

    public static File getCacheDirectory(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }


    public static void clearCache(Context context) throws IOException {
        // Removes everything inside the directory but keeps the directory itself; a missing
        // directory is a no-op.
        deleteRecursively(getCacheDirectory(context));
    }



    public static boolean isCacheAvailable() {
        File cacheDir = CacheFileUtils.getCacheDir(App.getInstance());
        return CacheFileUtils.isDirectoryAvailable(cacheDir);
    }

    public static boolean isCached(String url) {
        // The cache file name comes from Md5FileNameGenerator. The method returns true only when
        // both that name with .download and the bare name pass CacheFileUtils.isFileAvailable.
        String cacheName = new com.danikula.videocache.file.Md5FileNameGenerator().generate(url);
        String localCachePath = CacheFileUtils.getCacheDir(App.getInstance()).getAbsolutePath() + File.separator + cacheName + ".download";
        String savedCachePath = CacheFileUtils.getCacheDir(App.getInstance()).getAbsolutePath() + File.separator + cacheName;
        return CacheFileUtils.isFileAvailable(localCachePath) && CacheFileUtils.isFileAvailable(savedCachePath);
    }

    private static void deleteRecursively(File files) throws IOException {

        if (!files.exists()) {
            return;
        }
        File[] fileNames = files.listFiles();
        if (fileNames != null) {
            for (File file : fileNames) {
                deleteEntry(file);
            }
        }
    }

    private static void deleteEntry(File curFile) throws IOException {
        // Anything that is not an existing regular file, such as a directory, is emptied first,
        // because File.delete fails on a non-empty directory. For example, video-cache/a/b.mp4
        // deletes b.mp4 and then a.
        if (!(curFile.isFile() && curFile.exists())) {
            deleteRecursively(curFile);
            deleteOrThrow(curFile);
            return;
        }
        deleteOrThrow(curFile);
    }

    private static void deleteOrThrow(File file) throws IOException {
        if (file.exists()) {
            boolean isDelete = file.delete();
            if (isDelete) {
                return;
            }
            throw new IOException(String.format("File %s can't be deleted", file.getAbsolutePath()));
        }
    }

    public static String getOpenInstallData(Context context) {
        String data = SharedPrefsUtil.getStringOrEmpty(context, "open_install_data");
        // Maps null as well as empty to "".
        return data == null || data.isEmpty() ? "" : data;
    }
}
