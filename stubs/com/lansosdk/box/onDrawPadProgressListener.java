// Stand-in for the LanSong video SDK (not served): told the pad time while it runs.
package com.lansosdk.box;

public interface onDrawPadProgressListener {
    void onProgress(DrawPad v, long currentTimeUs);
}
