// Stand-in for the LanSong video SDK (not served): the loader thread of an LSOVideoAsset: reads the media
// info.
package com.lansosdk.box;

final class AssetLoader implements Runnable {
    private final LSOVideoAsset asset;

    AssetLoader(LSOVideoAsset asset) {
        this.asset = asset;
    }

    @Override
    public void run() {
        LSOVideoAsset.loadMediaInfo(asset);
    }
}
