// Stand-in for the LanSong video SDK (not served): draws on a CanvasLayer each frame.
package com.lansosdk.box;

import android.graphics.Canvas;

public interface CanvasRunnable {
    void onDrawCanvas(CanvasLayer layer, Canvas canvas, long currentTimeUs);
}
