// Stand-in for the LanSong video SDK (not served): extracts frames of a video. The SDK is not licensed
// (LanSoEditor.initSDK always refuses): start() reports the failure through the error listener.
package com.lansosdk.box;

import android.content.Context;

public class ExtractVideoFrame {
    private final String path;
    private int frameCount;
    private onExtractVideoFrameCompletedListener completedListener;
    private onExtractVideoFrameProgressListener progressListener;
    private onExtractVideoFrameErrorListener errorListener;

    public ExtractVideoFrame(Context ctx, String path) {
        this.path = path;
    }

    /** Extract this many frames spread over the video. */
    public void setExtractSomeFrame(int count) {
        frameCount = count;
    }

    public void setOnExtractCompletedListener(onExtractVideoFrameCompletedListener l) {
        completedListener = l;
    }

    public void setOnExtractProgressListener(onExtractVideoFrameProgressListener l) {
        progressListener = l;
    }

    public void setOnExtractVideoFrameErrorListener(onExtractVideoFrameErrorListener l) {
        errorListener = l;
    }

    /** False: not licensed; the error listener is told. */
    public boolean start() {
        LSOLog.e("LanSong SDK not licensed: ExtractVideoFrame refused for " + path);
        if (errorListener != null) {
            errorListener.onError(this);
        }
        return false;
    }

    public void release() {
        completedListener = null;
        progressListener = null;
        errorListener = null;
    }
}
