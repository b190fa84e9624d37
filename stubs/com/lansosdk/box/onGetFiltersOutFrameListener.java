// Stand-in for the LanSong video SDK (not served): gets each filtered bitmap of a BitmapGetFilters run.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface onGetFiltersOutFrameListener {
    void onOutFrame(BitmapGetFilters v, Bitmap frame);
}
