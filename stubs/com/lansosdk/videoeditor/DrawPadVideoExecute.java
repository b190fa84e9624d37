// Stand-in for the LanSong video SDK (not served): composes layers over a video into a new file. The pad size
// and main layers are plain objects from the real file's MediaInfo; not licensed, startDrawPad refuses
// (returns false) and nothing is recorded.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;

import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.LSOLog;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadCompletedListener;
import com.lansosdk.box.onDrawPadErrorListener;
import com.lansosdk.box.onDrawPadProgressListener;

public class DrawPadVideoExecute {
    private final String srcPath;
    private final String dstPath;
    private final MediaInfo info;
    private int padWidth;
    private int padHeight;
    private int bitrate;
    private boolean paused;
    private VideoLayer mainVideoLayer;
    private AudioLayer mainAudioLayer;
    private onDrawPadCompletedListener completedListener;
    private onDrawPadProgressListener progressListener;
    private onDrawPadErrorListener errorListener;

    /** The pad takes the video's displayed size until setDrawPadSize. */
    public DrawPadVideoExecute(Context ctx, String srcPath, String dstPath) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        info = new MediaInfo(srcPath);
        info.prepare();
        padWidth = info.getWidth();
        padHeight = info.getHeight();
    }

    public void setDrawPadSize(int width, int height) {
        padWidth = width;
        padHeight = height;
    }

    public int getPadWidth() {
        return padWidth;
    }

    public int getPadHeight() {
        return padHeight;
    }

    public void setRecordBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDrawPadCompletedListener(onDrawPadCompletedListener l) {
        completedListener = l;
    }

    public void setDrawPadProgressListener(onDrawPadProgressListener l) {
        progressListener = l;
    }

    public void setDrawPadErrorListener(onDrawPadErrorListener l) {
        errorListener = l;
    }

    /** False: not licensed; nothing is recorded and no listener is called. */
    public boolean startDrawPad() {
        LSOLog.e("LanSong SDK not licensed: DrawPadVideoExecute refused for " + srcPath + " -> " + dstPath);
        return false;
    }

    public void pauseRecord() {
        paused = true;
    }

    public void resumeRecord() {
        paused = false;
    }

    public VideoLayer getMainVideoLayer() {
        if (mainVideoLayer == null) {
            mainVideoLayer = new VideoLayer(info.getWidth(), info.getHeight(), padWidth, padHeight);
        }
        return mainVideoLayer;
    }

    public AudioLayer getMainAudioLayer() {
        if (mainAudioLayer == null) {
            mainAudioLayer = new AudioLayer(srcPath);
        }
        return mainAudioLayer;
    }

    public AudioLayer addAudioLayer(String path) {
        return new AudioLayer(path);
    }

    public CanvasLayer addCanvasLayer() {
        return new CanvasLayer(padWidth, padHeight);
    }

    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        return new BitmapLayer(bitmap, padWidth, padHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
    }

    public void release() {
        completedListener = null;
        progressListener = null;
        errorListener = null;
    }
}
