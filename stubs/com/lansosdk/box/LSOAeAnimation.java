// Stand-in for the LanSong video SDK (not served): an After Effects template animation (its native renderer
// is not rebuilt: no frames).
package com.lansosdk.box;

import android.graphics.Bitmap;

public class LSOAeAnimation extends LSOAnimation {
    private LSOBitmapAsset bitmapAsset;

    @Override
    protected int getAnimationType() {
        return 0;
    }

    /** The frame at the given time; null, as the template renderer is not present. */
    Bitmap getFrameBitmap(long timeUs) {
        return null;
    }

    void setBitmapAsset(LSOBitmapAsset asset) {
        bitmapAsset = asset;
    }
}
