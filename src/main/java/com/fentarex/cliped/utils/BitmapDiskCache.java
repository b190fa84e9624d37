/*
 * Keeps JPEG-compressed bitmaps in a per-key disk cache under the app's cache directory, with one
 * stream per entry. The constructor wipes any earlier directory for the same meta key and app
 * version, then opens a fresh DiskCache there. The put methods write only keys that are still
 * absent, and getBitmap decodes a stored entry back into a Bitmap. The put, get and index methods
 * are synchronized on the instance; closeAndDelete and reopen are not, and after closeAndDelete
 * the cache field is null until reopen runs.
 */
package com.fentarex.cliped.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lansosdk.videoeditor.LanSongFileUtil;
import com.umeng.socialize.sina.helper.MD5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapDiskCache {

    private DiskCache diskCache;
    private File cacheDir = null;
    private int cacheCount = 0;
    /**
     * 2000 × 1024 × 1024 = 2,097,152,000 bytes, which still fits in an int (limit 2,147,483,647);
     * it is passed to DiskCache.open as the size limit.
     */
    private static final int MAX_CACHE_SIZE = 2000 * 1024 * 1024;
    private static final String INDEX_PREFIX = "index";

    public BitmapDiskCache(Context ctx, String totalMetaKey) {
        try {
            // The folder name joins a fixed prefix, the MD5 hex digest of totalMetaKey and the app
            // version code, so each meta key and app build gets its own folder. Deleting an
            // existing folder means every new instance starts with an empty cache. On IOException
            // the error is only printed and diskCache stays null.
            cacheDir = getCacheFile(ctx.getApplicationContext(), "diskImageCache-temp" + "-" + MD5.hexdigest(totalMetaKey) + "-" + getAppVersionCode(ctx));
            if (cacheDir.exists()) {
                LanSongFileUtil.deleteDir(cacheDir);
            }
            // Opened with the version code and a value count of 1, which is why every reader and
            // writer uses stream index 0.
            diskCache = DiskCache.open(cacheDir, getAppVersionCode(ctx), 1, MAX_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public boolean hasEntries() {
        return diskCache.size() > 0;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        timber.log.Timber.e("自动回收 ~");
    }

    /**
     * Joins the cache root and the name as a path string; nothing is created on disk here.
     */
    public static File getCacheFile(Context context, String frame_key) {
        File cache_root = context.getCacheDir();
        return new File(cache_root + File.separator + frame_key);
    }


    /**
     * Stores a resized copy only when the key has no entry yet. An existing snapshot is closed and
     * the call returns, so a key keeps its first image. Failures are printed and swallowed.
     */
    public synchronized void putScaledBitmap(String key, Bitmap bmp, int reqWidth, int reqHeight) {
        try {
            DiskCache.Snapshot existing = diskCache.get(key);
            if (existing != null) {
                existing.close();
                return;
            }

            writeScaledBitmap(key, bmp, reqWidth, reqHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same skip-if-present rule as putScaledBitmap, but stores the bitmap at its own
     * size.
     */
    public synchronized void putBitmap(String key, Bitmap bmp) {
        try {
            DiskCache.Snapshot existing = diskCache.get(key);
            if (existing != null) {
                existing.close();
                return;
            }

            writeBitmap(key, bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is missing or reading fails. The snapshot is closed in finally,
     * after decodeStream has consumed the stream.
     */
    public synchronized Bitmap getBitmap(String key) {
        try {
            DiskCache.Snapshot readSnapshot = diskCache.get(key);
            if (readSnapshot != null) {
                try {
                    InputStream in = readSnapshot.getInputStream(0);
                    return BitmapFactory.decodeStream(in);
                } finally {
                    readSnapshot.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public synchronized Bitmap evictByIndex(int index) {
        try {
            // The key is the prefix plus the number, so index 3 looks up "index3".
            String indexKey = INDEX_PREFIX + index;
            DiskCache.Snapshot existing = diskCache.get(indexKey);
            if (existing != null) {
                existing.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * After a successful close, diskCache is null, so reopen must run before any further put or
     * get.
     */
    public void closeAndDelete() {

        if (diskCache != null) {
            try {
                diskCache.close();
                diskCache = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LanSongFileUtil.deleteDir(cacheDir);
    }

    /**
     * Opens at the same directory with the same version, value count and size limit as the
     * constructor.
     */
    public void reopen(Context ctx) {
        try {
            diskCache = DiskCache.open(cacheDir, getAppVersionCode(ctx), 1, MAX_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeBitmap(String key, Bitmap bitmap) {
        try {
            // edit may return null; in that case nothing is written, but flush still runs.
            DiskCache.Editor editor = diskCache.edit(key);

            if (editor != null) {

                OutputStream outputStream = editor.newOutputStream(0);

                // Compresses at quality 70. The stream is closed before the edit is finished, and
                // a false result from compress leads to abort instead of commit.
                boolean ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                outputStream.close();

                if (ret) {
                    editor.commit();
                } else {
                    editor.abort();
                }
            }

            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void writeScaledBitmap(String key, Bitmap original, int width, int height) {
        try {
            DiskCache.Editor editor = diskCache.edit(key);
            if (editor != null) {
                // Scales to exactly width × height with filtering off, then compresses at quality
                // 80 rather than the 70 used for unscaled images.
                Bitmap scaled = Bitmap.createScaledBitmap(original, width, height, false);

                OutputStream outputStream = editor.newOutputStream(0);
                boolean ret = scaled.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.close();

                if (ret) {
                    editor.commit();
                } else {
                    editor.abort();
                }
            }

            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Falls back to 1 if the package lookup fails, so the folder name and the DiskCache version
     * then use 1.
     */
    public int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode; // 获取版本号(内部识别号)
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }


}
