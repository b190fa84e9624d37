/*
 * Represents a video file as an asset that decodes in the background. The constructor checks the
 * file and starts a loader thread with AssetLoader. The static helpers loadMediaInfo and
 * readFirstFrame fill the fields from a MediaReader and decode a first-frame bitmap. waitLoading
 * joins that thread once, and many getters call it first, so they block until loading ends.
 * Sequential frames come from a FrameReader on the same decoder. Thumbnails come from a
 * ThumbnailTask whose callbacks hold this asset, guarded by lock.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lansosdk.LanSongAe.frame.AeFrameReader;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LSOVideoAsset是一个视频素材类,代表一个视频媒体流; <br />
 * 主要提供视频流的相关参数以及提取视频帧数据功能.
 */
public class LSOVideoAsset extends BaseAsset {
    /**
     * Replaced by the copied file's path when loadMediaInfo has to copy the video.
     */
    String path;
    FrameReader frameReader;
    protected MediaReader decoder;

    int videoWidth; // 视频的宽度
    int videoHeight;// 视频的高度

    int rotateAngle;// 视频旋转角度, 0;90;180;270;
    String audioPath; // 视频有音频时为视频路径,否则为null;
    long frameIntervalUs; // 帧间的时间, 单位us;
    long durationUs;

    String copiedPath; // 读取不到像素格式时复制出的文件路径.

    /**
     * 视频的总帧数
     */
    int totalFrames;

    public LSOVideoAsset(String videoPath) throws Exception {
        if (videoPath == null) {
            throw new Exception("LSOVideoAsset ERROR. file is not exist. path:" + videoPath);
        }
        File file = new File(videoPath);
        // Files of 1000 bytes or less are rejected with the same message as missing ones.
        if (!file.exists() || file.length() <= 1000) {
            throw new Exception("LSOVideoAsset ERROR. file is not exist. path:" + videoPath);
        }
        path = videoPath;

        cacheDir = FileUtils2.getCacheDir(path);

        // The constructor returns before loading finishes; decoder and the size fields stay unset
        // until then, so code must go through the waitLoading-guarded methods.
        loaderThread = new Thread(new AssetLoader(this));
        // 注意, 这里开启后, 必须等待才可以设置其他项.
        loaderThread.start();
    }

    /**
     * Does nothing further if prepare fails: sizes stay 0 and frameReader stays null.
     */
    static void loadMediaInfo(LSOVideoAsset asset) {
        asset.decoder = new MediaReader(asset.path);
        if (asset.decoder.prepare()) {
            // A null pixel format makes it copy the file with MediaCopier and reopen the copy.
            // From then on path points to the copy, so readFirstFrame and audioPath use it too.
            if (asset.decoder.vPixelFmt == null) {
                asset.copiedPath = MediaCopier.copyFile(asset.path);
                LSOLog.warningCopyFile();
                asset.decoder = new MediaReader(asset.copiedPath);
                asset.decoder.prepare();
                asset.path = asset.copiedPath;
            }
            asset.videoWidth = asset.decoder.vWidth;
            asset.videoHeight = asset.decoder.vHeight;
            // 2088960 is 1920 x 1088, so a 1920x1080 video (2,073,600 pixels) does not trigger the
            // warning.
            if (asset.videoWidth * asset.videoHeight > 2088960) {
                LSOLog.w("\u5206\u8fa8\u7387\u5927\u4e8e1080P,\u5728\u67d0\u4e9b\u624b\u673a\u4e0a\u53ef\u80fd\u4f1a\u629b\u51fa\u5f02\u5e38.Resolution is greater than 1080P, and may throw an exception on some phones");
            }
            asset.totalFrames = asset.decoder.vTotalFrames;
            // vDuration is scaled by one million; for example 12.5 becomes 12,500,000 us.
            asset.durationUs = (long) (asset.decoder.vDuration * 1000.0F * 1000.0F);
            // Example: 25 fps gives 1,000,000 / 25 = 40,000 us between frames.
            asset.frameIntervalUs = (long) (1E06F / asset.decoder.vFrameRate);
            asset.rotateAngle = (int) asset.decoder.vRotateAngle;
            if (asset.decoder.hasAudio()) {
                asset.audioPath = asset.path;
            }
            asset.startLoading();
            asset.frameReader = new FrameReader(asset.decoder);
        }
    }

    /**
     * Waits for the loader, opens a separate native handle on path, and reads into an int buffer
     * of videoWidth * videoHeight pixels. The pixels go into an ARGB_8888 bitmap, which is rotated
     * by rotateAngle when that is positive.
     */
    static void readFirstFrame(LSOVideoAsset asset) {
        asset.waitLoading();
        long handle = AudioSlice.slice1(asset.path);
        IntBuffer buffer = IntBuffer.allocate(asset.videoWidth * asset.videoHeight);
        // 循环读取, 直到得到第一帧
        for (long ret = -1L; ret < 0L; ret = AeFrameReader.readFrame(handle, buffer.array())) {
            buffer.position(0);
        }
        AudioSlice.slice2(handle);
        Bitmap bitmap = Bitmap.createBitmap(asset.videoWidth, asset.videoHeight, Bitmap.Config.ARGB_8888);
        buffer.position(0);
        bitmap.copyPixelsFromBuffer(buffer);
        if (asset.rotateAngle > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(asset.rotateAngle);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The unrotated bitmap is recycled so only the rotated copy is kept in firstFrame.
            bitmap.recycle();
            asset.firstFrame = rotated;
            return;
        }
        asset.firstFrame = bitmap;
    }

    /**
     * Joins at most once: loaderThread is set to null afterwards, so later calls return at once.
     */
    final void waitLoading() {
        if (loaderThread != null) {

            try {
                // 阻塞
                loaderThread.join();
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            loaderThread = null;
        }
    }

    private LoadTask loadTask;

    final void startLoading() {
        // compareAndSet makes startLoading run at most once per asset; loading is never set back
        // to false here.
        if (!loading.compareAndSet(false, true)) {
            return;
        }
        loadTask = new LoadTask(this, (byte) 0);
        loadTask.execute();
    }

    public static void test(String path) {
        try {
            new LSOVideoAsset(path);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    protected final long getDuration() {
        return durationUs;
    }

    /**
     * 从素材中按顺序读取视频帧数据; 读取器不存在时返回-1.
     */
    protected final long readFrame(byte[] yuvFrame) {
        if (frameReader != null) {
            frameReader.readFrame(yuvFrame);
            return frameReader.getFramePts();
        }
        return -1;
    }

    /**
     * Before a reader exists, this falls back to the size from loading, without waiting.
     */
    protected final int getFrameWidth() {
        if (frameReader != null) {
            return frameReader.getWidth();
        }
        return videoWidth;

    }

    protected final int getFrameHeight() {
        if (frameReader != null) {
            return frameReader.getHeight();
        }
        return videoHeight;

    }

    protected final int getRotateAngle() {
        waitLoading();
        return rotateAngle;
    }

    protected final long getFrameIntervalUs() {
        waitLoading();
        return frameIntervalUs;
    }

    protected final String getAudioPath() {
        return audioPath;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Creates a reader from the decoder if loading did not leave one, then starts it.
     */
    protected final void startReading() {
        waitLoading();
        if (frameReader == null) {
            frameReader = new FrameReader(decoder);
        }
        frameReader.start();

    }

    public long getDurationUs() {
        waitLoading();
        return decoder.getDurationUs();
    }

    Bitmap firstFrame = null;
    OnGetFirstFrameListener firstFrameListener;

    /**
     * With no usable first frame, it stores the listener (replacing an earlier one) and starts
     * loading if that has not begun. With a frame already present, it calls the listener at once
     * on the caller's thread.
     */
    public synchronized void getFirstFrameAsynchronously(OnGetFirstFrameListener listener) {
        if (firstFrame == null || firstFrame.isRecycled()) {
            firstFrameListener = listener;
            if (!loading.get()) {
                startLoading();
            }
        } else if (listener != null) {
            listener.onFirstFrame(this, firstFrame);
        }
    }

    public int getHeight() {
        waitLoading();
        return decoder.getHeight();
    }

    private ThumbnailTask thumbnailTask;
    private OnGetVideoThumbnailListener thumbnailListener;
    private AtomicBoolean thumbnailDone = new AtomicBoolean(false);
    private ArrayList thumbnails = new ArrayList();

    /**
     * 获取视频的缩略图.
     * <p>
     * 已经获取到的缩略图会先回调给listener.<br />
     * 返回图片使用完毕后, 请调用图片本身的recycle()方法, 释放空间.
     *
     * @param listener    获取视频缩略图的回调
     */
    public void getThumbnailBitmapsAsynchronously(int totalFrames, OnGetVideoThumbnailListener listener) {

        waitLoading();

        synchronized (lock) {
            this.thumbnailListener = listener;

            if (thumbnails.size() > 0) {
                for (Bitmap bmp : (ArrayList<Bitmap>) thumbnails) {
                    thumbnailListener.onVideoThumbnail(bmp);
                }
            }
            if (thumbnailDone.get()) {
                return;
            } else {
                waitLoading();
                if (!thumbnailDone.get() && thumbnails.size() == 0 && thumbnailTask == null) {
                    thumbnailTask = new ThumbnailTask(decoder);

                    thumbnailTask.setThumbnailCallback(new ThumbnailCallback(this));
                    thumbnailTask.setErrorCallback(new ThumbnailErrorCallback(this));
                    thumbnailTask.start();
                }
            }
        }
    }

    /**
     * 是否获取视频缩略图 完成
     */
    public boolean isGetThumbnailFinish() {
        // True only once thumbnailDone is set and thumbnailListener has been cleared.
        return (thumbnailDone.get() && thumbnailListener == null) ? true : false;
    }

    /**
     * 获取视频的名称,只有文件名.Name
     */
    public String getVideoName() {
        waitLoading();
        return decoder.fileName;
    }

    /**
     * 获取视频的路径.
     */
    public String getVideoPath() {
        return path;
    }

    /**
     * 获取视频的宽度Width
     */
    public int getWidth() {
        waitLoading();
        return decoder.getWidth();
    }

    /**
     * Reports ready when there is no reader, so callers do not wait on a reader that does not
     * exist.
     */
    protected final boolean isFrameReady() {
        if (frameReader != null) {
            return frameReader.frameReady;
        }

        return true;
    }

    public boolean hasAudio() {
        waitLoading();
        return decoder.hasAudio();
    }

    private long cursorUs = 0L;
    /**
     * Guards the thumbnail list and listener in getThumbnailBitmapsAsynchronously.
     */
    private Object lock = new Object();

    private String cacheDir;

    private Thread loaderThread = null;

    AtomicBoolean loading = new AtomicBoolean(false);

}
