// Stand-in for the LanSong video SDK (not served): gets the first frame of an LSOVideoAsset.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface OnGetFirstFrameListener {
    void onFirstFrame(LSOVideoAsset asset, Bitmap bitmap);
}
