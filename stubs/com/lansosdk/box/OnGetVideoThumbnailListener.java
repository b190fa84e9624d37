// Stand-in for the LanSong video SDK (not served): gets each thumbnail of an LSOVideoAsset.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface OnGetVideoThumbnailListener {
    void onVideoThumbnail(Bitmap bitmap);
}
