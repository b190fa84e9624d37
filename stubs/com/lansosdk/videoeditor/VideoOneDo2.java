// Stand-in for the LanSong video SDK (not served): cuts (and otherwise edits) one video. Not licensed: start
// reports the failure through the error listener and returns false.
package com.lansosdk.videoeditor;

import android.content.Context;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;

import java.io.File;
import java.io.FileNotFoundException;

public class VideoOneDo2 {
    /** The code handed to the error listener while the SDK is not licensed. */
    private static final int ERROR_NOT_LICENSED = -1;

    private final String srcPath;
    private long cutStartUs;
    private long cutDurationUs = -1L;
    private OnLanSongSDKCompletedListener completedListener;
    private OnLanSongSDKErrorListener errorListener;

    /** Throws FileNotFoundException for a missing file. */
    public VideoOneDo2(Context ctx, String srcPath) throws Exception {
        if (srcPath == null || !new File(srcPath).isFile()) {
            throw new FileNotFoundException("VideoOneDo2: no file " + srcPath);
        }
        this.srcPath = srcPath;
    }

    /** Keeps durationUs of the video from startUs. */
    public void setCutDuration(long startUs, long durationUs) {
        cutStartUs = startUs;
        cutDurationUs = durationUs;
    }

    public void setOnVideoOneDoCompletedListener(OnLanSongSDKCompletedListener l) {
        completedListener = l;
    }

    public void setOnVideoOneDoErrorListener(OnLanSongSDKErrorListener l) {
        errorListener = l;
    }

    /** False: not licensed; the error listener gets ERROR_NOT_LICENSED. */
    public boolean start() {
        LSOLog.e("LanSong SDK not licensed: VideoOneDo2 refused for " + srcPath);
        if (errorListener != null) {
            errorListener.onLanSongSDKError(ERROR_NOT_LICENSED);
        }
        return false;
    }

    public void release() {
        completedListener = null;
        errorListener = null;
    }
}
