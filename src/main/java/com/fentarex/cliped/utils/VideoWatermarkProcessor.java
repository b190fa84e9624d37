/*
 * Produces a watermarked copy of a remote video and saves it to the gallery. If the proxy has not
 * fully cached the URL, processing waits for caching to finish. downloadVideoFile then copies the
 * video into the app cache, and watermarkVideo draws the watermark image at the top-left and
 * bottom-right, with optional subtitle text under each copy. The completion listener saves the
 * result and calls onSuccess; failures reach the caller through onError with a message.
 */
package com.fentarex.cliped.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.fentarex.cliped.basic.R;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.videoeditor.DrawPadVideoExecute;
import com.lansosdk.videoeditor.MediaInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import log.core.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class VideoWatermarkProcessor {


    /**
     * Created lazily from the first activity passed to downloadAndProcess and kept for later
     * calls.
     */
    private RxPermissions permissions;

    public interface ProcessCallback {
        void onSuccess();

        void onError(String errorMessage);
    }

    public void downloadAndProcess(String url, String subtitle, FragmentActivity activity, com.danikula.videocache.HttpProxyCacheServer proxy, ProcessCallback callback) {
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        // Without READ_EXTERNAL_STORAGE, the caller gets onError with the app name prefixed, and
        // nothing is cached or downloaded.
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            callback.onError(activity.getResources().getString(R.string.app_name) + "没有文件存储权限,无法完成下载~");
            return;
        }

        // When proxy.isCached(url) is false, a listener is registered, and processing continues only from
        // its callback once percentsAvailable reaches 100. That callback first calls proxy.unregisterCacheListener(this,
        // url).
        if (!proxy.isCached(url)) {
            com.danikula.videocache.CacheListener listener = null;
            listener = new com.danikula.videocache.CacheListener() {
                @Override
                public void onCacheAvailable(File file, String url, int percentsAvailable) {
                    if (TextUtils.equals(url, url)) {
                        if (percentsAvailable >= 100) {
                            proxy.unregisterCacheListener(this, url);
                            downloadVideoFile(url, subtitle, activity, proxy, callback);
                        }
                    }
                }

            };

            proxy.registerCacheListener(listener, url);
            proxy.startCaching(url);
            return;
        }
        downloadVideoFile(url, subtitle, activity, proxy, callback);
    }

    /**
     * The copy is named by the current time in milliseconds under the app's internal cache dir,
     * and the resulting File, or null, goes to onVideoReady.
     */
    private void downloadVideoFile(String url, String subtitle, Context context, com.danikula.videocache.HttpProxyCacheServer proxy, ProcessCallback callback) {
        proxy.download(url, context.getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".mp4", file ->
                onVideoReady(callback, subtitle, context, file));
    }

    private void onVideoReady(ProcessCallback callback, String subtitle, Context context, File file) {
        // A null file means the download failed, so no processing starts.
        if (file == null) {
            callback.onError("下载失败,请重试~");
            return;
        }
        watermarkVideo(file, subtitle, context, callback);
    }

    private void watermarkVideo(File file, String subtitle, Context context, ProcessCallback callback) {
        MediaInfo mediaInfo = new MediaInfo(file.getPath());
        // If MediaInfo cannot read the file, the downloaded copy is deleted before the error is
        // reported.
        if (!mediaInfo.prepare()) {
            file.delete();
            callback.onError("下载失败,请重试~");
            return;
        }

        String outPath = null;
        // From Android 10 (Q) the output goes to the app's cache dir, where shared-storage writes
        // are restricted; earlier versions write to the external storage root.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            outPath = context.getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".mp4";
        }else{
            outPath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".mp4";
        }

        DrawPadVideoExecute videoExecute = new DrawPadVideoExecute(context, file.getPath(), outPath);
         String finalOutPath = outPath;
         // On completion the DrawPad is released, the output is saved to the gallery and onSuccess
         // is called, and only then is the downloaded source file deleted.
         videoExecute.setDrawPadCompletedListener(drawPad -> {
             onWatermarkComplete(videoExecute, finalOutPath, context, callback, drawPad);
             file.delete();
         });

        // Recording is paused while the bitmap and canvas layers are added and resumed once they
        // are in place. If reading the watermark asset throws, the exception is printed and
        // resumeRecord is not reached.
        if (videoExecute.startDrawPad()) {
            videoExecute.pauseRecord();
            try {
                addWatermarkImage(context, mediaInfo, videoExecute, subtitle);
                videoExecute.resumeRecord();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            file.delete();
            callback.onError("下载失败");
        }
    }

    private static void onWatermarkComplete(DrawPadVideoExecute videoExecute, String finalOutPath, Context context, ProcessCallback callback, DrawPad drawPad) {
        videoExecute.release();
        MediaSaver.saveVideoToGallery(finalOutPath, context);
        Logger.e("onCompleted");
        callback.onSuccess();

    }

    /**
     * Lays out subtitle at a text size of 0.036231883 of the video width, wrapped at the full
     * width w, which is about 39 px on a 1080-wide video. Each copy is drawn on its own canvas
     * layer just below one watermark. The first sits 2.5% of the width (27 px) from the left, at
     * the top layer's lower edge. The second sits at the bottom layer's left and lower edges.
     */
    private void addSubtitle(MediaInfo mediaInfo, DrawPadVideoExecute videoExecute, BitmapLayer topLayer, BitmapLayer bottomLayer, String subtitle) {
        int w = mediaInfo.getWidth();
        float margin = mediaInfo.getWidth() * 0.025f;


        float top = topLayer.getPositionY() + topLayer.getScaleHeight() / 2;

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setSubpixelText(true);
        textPaint.setTextSize(w * 0.036231883f);
        textPaint.setAntiAlias(true);

        StaticLayout topLayoutLeft = new StaticLayout(subtitle, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        StaticLayout bottomLayoutLeft = new StaticLayout(subtitle, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        float top1 = bottomLayer.getPositionY() + bottomLayer.getScaleHeight() / 2;
        float v = bottomLayer.getPositionX() - bottomLayer.getScaleWidth() / 2;

        videoExecute.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                canvas.translate(margin, top);
                topLayoutLeft.draw(canvas);
            }
        });

        videoExecute.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                Logger.e("top1 " + top1);
                Logger.e("v " + v);
                canvas.translate(v, top1);
                bottomLayoutLeft.draw(canvas);
            }
        });
    }

    /**
     * Scales watermark.png from assets to 0.21256039 of the video width while keeping its aspect
     * ratio. On a 1080-wide video a 500×200 asset becomes 230×92: the target width is 229.6, the
     * scale is about 0.459, and the height is 91.8.
     */
    private void addWatermarkImage(Context context, MediaInfo mediaInfo, DrawPadVideoExecute videoExecute, String subtitle) throws IOException {
        InputStream ims = context.getAssets().open("watermark.png");
        Bitmap srcBitmap = BitmapFactory.decodeStream(ims);
        ims.close();

        float rateWidth = 0.21256039f;
        float targetWidth = mediaInfo.getWidth() * rateWidth;
        float scaleRate = targetWidth / srcBitmap.getWidth();
        float targetHeight = srcBitmap.getHeight() * scaleRate;

        Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, Math.round(targetWidth), Math.round(targetHeight), true);
        srcBitmap.recycle();

        BitmapLayer topLayer = videoExecute.addBitmapLayer(bitmap);
        float positionX = mediaInfo.getWidth() * 0.023349436f;
        float positionY = mediaInfo.getHeight() * 0.025815217f;
        // setPosition takes the layer's center, so half the layer size is added to the margins; at
        // 1080×1920 the margins are about 25 px and 50 px.
        topLayer.setPosition(topLayer.getLayerWidth() / 2 + positionX, topLayer.getLayerHeight() / 2 + positionY);

        BitmapLayer bottomLayer = videoExecute.addBitmapLayer(bitmap);
        // Places the right edge 0.06521739 of the width from the right and the bottom edge
        // 0.05978261 of the height from the bottom. With 1080×1920 and a 230×92 bitmap whose
        // scaled width equals its width, the center is about (895, 1759).
        bottomLayer.setPosition(mediaInfo.getWidth() - bitmap.getWidth() - mediaInfo.getWidth() * 0.06521739f + bottomLayer.getScaleWidth() / 2,
                mediaInfo.getHeight() - bitmap.getHeight() - mediaInfo.getHeight() * 0.05978261f + bitmap.getHeight() / 2);
        if (!TextUtils.isEmpty(subtitle)) {
            addSubtitle(mediaInfo, videoExecute, topLayer, bottomLayer, subtitle);
        }
    }
}
