// Stand-in for the LanSong video SDK (not served): gets each extracted frame.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface onExtractVideoFrameProgressListener {
    void onExtractBitmap(Bitmap bitmap, long ptsUs);
}
