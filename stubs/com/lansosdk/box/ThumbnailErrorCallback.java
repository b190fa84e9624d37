// Stand-in for the LanSong video SDK (not served): reports a thumbnail failure to an LSOVideoAsset.
package com.lansosdk.box;

final class ThumbnailErrorCallback {
    final LSOVideoAsset asset;

    ThumbnailErrorCallback(LSOVideoAsset asset) {
        this.asset = asset;
    }
}
