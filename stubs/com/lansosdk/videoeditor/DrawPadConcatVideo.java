// Stand-in for the LanSong video SDK (not served): joins clips into one file. Not licensed: start refuses
// (returns false) and nothing is written.
package com.lansosdk.videoeditor;

import android.content.Context;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.LSOVideoBody;
import com.lansosdk.box.onDrawPadCompletedListener;

import java.util.ArrayList;

public class DrawPadConcatVideo {
    private final ArrayList<LSOVideoBody> clips;
    private final String dstPath;
    private onDrawPadCompletedListener completedListener;

    public DrawPadConcatVideo(Context ctx, ArrayList<LSOVideoBody> clips, String dstPath) {
        this.clips = clips;
        this.dstPath = dstPath;
    }

    public void setDrawPadCompletedListener(onDrawPadCompletedListener l) {
        completedListener = l;
    }

    /** False: not licensed; the completed listener is not called. */
    public boolean start() {
        LSOLog.e("LanSong SDK not licensed: DrawPadConcatVideo refused for " + clips.size() + " clips -> " + dstPath);
        return false;
    }

    public void release() {
        completedListener = null;
    }
}
