// Stand-in for the LanSong video SDK (not served): camera access (a device: plain, no camera opens).
package com.lansosdk.box;

import android.hardware.Camera;

final class CameraHelper {
    private CameraHelper() {
    }

    /** Null: no camera is opened. */
    static Camera openCamera(int id) {
        return null;
    }

    static void releaseCamera() {
    }
}
