// Stand-in for the LanSong video SDK (not served): told when a pad fails.
package com.lansosdk.box;

public interface onDrawPadErrorListener {
    void onError(DrawPad v, int what);
}
