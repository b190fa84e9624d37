// Stand-in for the LanSong video SDK (not served): converts one decoded frame to a bitmap. Never reached: no
// frame is decoded without a licence.
package com.lansosdk.box;

import android.graphics.Bitmap;

final class OneNV12ToBmp {
    private int padWidth, padHeight;

    OneNV12ToBmp(byte[] nv12, int rotate, int width, int height) {
    }

    void setScalePadWH(int width, int height) {
        padWidth = width;
        padHeight = height;
    }

    void start() {
    }

    /** Null: nothing is converted. */
    Bitmap waitForFinish() {
        return null;
    }
}
