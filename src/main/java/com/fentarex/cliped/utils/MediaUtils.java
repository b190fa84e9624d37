/*
 * Static helpers for local media. They check files, copy assets to disk, register a finished video
 * with the media store and load thumbnails into a Drawee view. They also format timestamps in a
 * fixed UTC+8 zone, match the device code against a fixed list and test for any connected network.
 * The methods share no state, and apart from `addVideoToMediaStore` calling `insertVideoRecord`,
 * none of them depends on another being called first.
 */
package com.fentarex.cliped.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.player.VcPlayerLog;
import com.fentarex.cliped.basic.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class MediaUtils {
    /**
     * 文件是否存在且不为空
     */
    public static boolean isFileExists(String path) {
        // A null or empty path returns false, and so does an existing file of zero length.
        // "Exists" here means present with at least one byte.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists() && file.length() > 0;
        }
        return false;
    }

    /**
     * 复制资源目录里的文件
     */
    public static boolean copyAsset(AssetManager assetManager, String assetFilepath, String dstFullpath) {
        // A non-empty destination is left untouched and reported as false. False therefore means
        // either "already there" or "copy failed".
        if (MediaUtils.isFileExists(dstFullpath))
            return false;

        // An empty path would already have returned false above, because `isFileExists` rejects
        // it. This check is what stops an empty destination path.
        if (TextUtils.isEmpty(dstFullpath))
            return false;

        OutputStream myOutput = null;
        InputStream is = null;
        int readCount;
        try {
            myOutput = new FileOutputStream(dstFullpath);
            byte[] buffer = new byte[1024];

            if (null == assetManager)
                return false;

            is = assetManager.open(assetFilepath);
            // Copies in 1024-byte chunks until `read` returns -1 at the end of the asset.
            while ((readCount = is.read(buffer)) != -1) {
                myOutput.write(buffer, 0, readCount);
            }
            myOutput.flush();
            myOutput.close();
            is.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A partly written destination is deleted on failure. A later call then does not see a
            // truncated copy as already present, because `isFileExists` would accept it.
            new File(dstFullpath).delete();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            new File(dstFullpath).delete();
            return false;
        } finally {
            if (null != myOutput) {
                try {
                    myOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Deprecated
    public static void addVideoToMediaStore(Context context, String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            MediaMetadataRetriever metaRet = new MediaMetadataRetriever();
            try {
                metaRet.setDataSource(videoPath);
                int width = Integer.parseInt(metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.parseInt(metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int duration = Integer.parseInt(metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                insertVideoRecord(context, videoPath, duration, width, height);

            } catch (Exception ignored) {
            } finally {
                try {
                    // The retriever is released whether or not reading succeeded, and errors from
                    // the release are ignored.
                    metaRet.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            Log.d(ContentValues.TAG, "获取视频地址失败");
        }
    }

    @Deprecated
    private static void insertVideoRecord(Context context, String path, int duration, int width, int height) {
        // Builds a media store video row with a fixed title and MIME type, the app name as artist
        // and description, and the current time in milliseconds as the date taken. It inserts the
        // row into external storage, then broadcasts a scan request for the same file.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "未定义");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.VideoColumns.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN,
                String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Video.VideoColumns.DESCRIPTION, context.getString(R.string.app_name));
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        values.put(MediaStore.Video.VideoColumns.WIDTH, width);
        values.put(MediaStore.Video.VideoColumns.HEIGHT, height);
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 显示缩略图
     */
    public static void loadImage(SimpleDraweeView sdv, String localUrl) {
        if (!TextUtils.isEmpty(localUrl)) {
            if (localUrl.startsWith("/")) {
                localUrl = "file://" + localUrl;
            }
            // The request rotates the image from its orientation metadata and lets Fresco show a
            // local thumbnail preview first.
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(localUrl))
                            .setRotationOptions(RotationOptions.autoRotate())
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setImageDecodeOptions(ImageDecodeOptions.newBuilder().build()).build();

            PipelineDraweeControllerBuilder controllerBuilder =
                    Fresco.newDraweeControllerBuilder().setOldController(sdv.getController());
            AbstractDraweeController controller =
                    controllerBuilder.setImageRequest(imageRequest).setAutoPlayAnimations(false)
                            .build();

            sdv.setController(controller);
        } else {
            // A null or empty URL clears the image shown by the view.
            sdv.setImageURI((String) null);
        }
    }

    /**
     * 按东八区格式化时间
     */
    public static String formatTime(long time) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The zone is fixed rather than taken from the device, so a time of 0 always formats as
        // "1970-01-01 08:00:00".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));// 设置时区
        try {
            return sdf.format(time);
        } catch (Exception e) {
            // If formatting the given time throws, the current time is formatted instead, so the
            // caller never gets an exception.
            return sdf.format(System.currentTimeMillis());
        }
    }

    public static boolean isStrangeDevice() {
        boolean isStrange = false;
        // `&&` binds tighter than `||`, so each manufacturer check applies only to the device code
        // it is paired with. The other five codes match on the device code alone, in any case.
        if ("mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || "V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)
                || "m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(
                Build.MANUFACTURER)) {
            isStrange = true;
        }
        // The device code and the result are logged on every call.
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + isStrange);
        return isStrange;
    }

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the answer is false.
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (NetworkInfo networkInfo : info) {
                    // True as soon as any one network reports CONNECTED. False when there are
                    // none, or none are connected.
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
