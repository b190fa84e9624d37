// Stand-in for the LanSong video SDK (not served): the first-frame task of an LSOVideoAsset. The SDK is not
// licensed (LanSoEditor.initSDK always refuses), so no frame is decoded and the listener is not called.
package com.lansosdk.box;

final class LoadTask {
    private final LSOVideoAsset asset;

    LoadTask(LSOVideoAsset asset, byte mode) {
        this.asset = asset;
    }

    void execute() {
        LSOLog.e("LanSong SDK not licensed: no first frame for " + asset.getVideoPath());
    }
}
