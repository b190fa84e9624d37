// Stand-in for the LanSong video SDK (not served): told when a pad has finished.
package com.lansosdk.box;

public interface onDrawPadCompletedListener {
    void onCompleted(DrawPad v);
}
