/*
 * Copies a video file to where the gallery can find it and has it indexed. On Android 10 and later
 * the copy goes to the app cache and is scanned. If the scan yields no URI, a pending MediaStore
 * video row is inserted, the bytes are streamed into it, the row is published and the cache copy
 * is deleted. On older versions the copy goes to the public Downloads folder, and the media scan
 * alone registers it. I/O errors are printed rather than thrown.
 */
package com.fentarex.cliped.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import logging.core.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class MediaSaver {

    /**
     * The external video collection that insertVideoRecord adds rows to.
     */
    public static final String videoMediaUri = "content://media/external/video/media";

    /**
     * The target name is the current time in milliseconds plus .mp4, whatever the source format.
     */
    public static void saveVideoToGallery(String src, Context context) {
        String target = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //>= android10.0
            target = context.getCacheDir().getAbsolutePath()+"/"+ System.currentTimeMillis() + ".mp4";
        }else{
            // < android10.0
            target = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getPath()+"/"+System.currentTimeMillis() + ".mp4";
        }
        try {
            // If either file cannot be opened, a FileNotFoundException reaches the outer handler,
            // which prints it and skips the scan.
            Source source = Okio.source(new File(src));
            BufferedSink sink = Okio.buffer(Okio.sink(new File(target)));
            // A failed copy is printed and the partial file removed; the scan runs only after a full copy.
            try {
                sink.writeAll(source);
                sink.flush();
            } catch (IOException e) {
                e.printStackTrace();
                new File(target).delete();
                return;
            } finally {
                // Each close has its own try, so a failure closing the sink still closes the
                // source.
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            scanMediaFile(target, context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新图库
     */
    private static void scanMediaFile(final String filePath, Context context) {
        // A null URI means the scan made no media entry for the cache copy; the code then inserts
        // the row by hand. The four-argument query is the Bundle overload.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //android10.0
            MediaScannerConnection.scanFile(context, new String[]{filePath},
                    new String[]{"video/mp4"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri == null) {
                                insertVideoRecord(filePath, context);
                            } else {
                                ContentResolver cr = context.getContentResolver();
                                Cursor cursor = cr.query(uri, null, null, null);
                                if (cursor != null) {
                                    Logger.e("scanFile result :" + cursor.getCount());
                                    cursor.close();
                                }
                            }
                        }
                    });

        }else{
            // Before Android 10 the file already sits in public Downloads, so a null URI ends the
            // flow with nothing further tried.
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{filePath}, new String[]{"video/mp4"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri == null) {
                                return;
                            }
                            ContentResolver cr = context.getContentResolver();
                            Cursor cursor = cr.query(uri, null, null, null, null);
                            if (cursor != null) {
                                Logger.e("scanFile result :" + cursor.getCount());
                                cursor.close();
                            }
                        }
                    });
        }
    }

    /**
     * 将文件信息插入到内容提供者中
     */
    private static void insertVideoRecord(String filePath, Context context) {
        // Missing width, height or duration metadata is recorded as 0.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int videoWidth;
        int videoHeight;
        int duration;
        try {
            retr.setDataSource(filePath);
            videoWidth = parseMetadataInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parseMetadataInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = parseMetadataInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long curTime = System.currentTimeMillis();
        File file = new File(filePath);
        String title = file.getName();
        String fileName = file.getName();

        final ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        // DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, hence the division by 1000.
        values.put(MediaStore.Video.Media.DATE_TAKEN, curTime);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, curTime / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.WIDTH, videoWidth);
        values.put(MediaStore.Video.Media.HEIGHT, videoHeight);
        // For example, 1920 by 1080 gives 1920x1080.
        values.put(MediaStore.Video.Media.RESOLUTION, Integer.toString(videoWidth) + "x" + Integer.toString(videoHeight));
        values.put(MediaStore.Video.Media.SIZE, new File(filePath).length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        // The item stays pending while its bytes are written; copyFileToUri clears the flag once
        // the copy succeeds.
        values.put(MediaStore.Video.Media.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        // The inserted row gets its own storage, which the copy fills from filePath.
        Uri uri = resolver.insert(Uri.parse(videoMediaUri), values);
        copyFileToUri(filePath, values, resolver, uri);
    }

    /**
     * A non-numeric value makes Integer.parseInt throw, and the exception leaves insertVideoRecord
     * before any row is inserted.
     */
    private static int parseMetadataInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * After a full copy, all values are written again with IS_PENDING 0 and the cache file is
     * deleted. An IOException is printed and skips those steps, leaving the row pending and the
     * cache copy in place.
     */
    private static void copyFileToUri(String filePath, ContentValues values, ContentResolver resolver, Uri uri) {
        try (OutputStream outputStream = resolver.openOutputStream(uri, "rw")) {

            Sink sink = Okio.sink(outputStream);
            try (BufferedSource source = Okio.buffer(Okio.source(new File(filePath)))) {
                source.readAll(sink);
            }

            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            new File(filePath).delete();
            // The four-argument query overload exists only from API 26, so older versions skip
            // this log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Cursor cursor = resolver.query(uri, null, null, null);
                if (cursor != null) {
                    Logger.e("writeFile result :" + cursor.getCount());
                    cursor.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
