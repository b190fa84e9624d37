// Stand-in for the LanSong video SDK (not served): hands decoded thumbnails to an LSOVideoAsset.
package com.lansosdk.box;

final class ThumbnailCallback {
    final LSOVideoAsset asset;

    ThumbnailCallback(LSOVideoAsset asset) {
        this.asset = asset;
    }
}
