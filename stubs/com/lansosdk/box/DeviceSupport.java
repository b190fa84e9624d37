// Stand-in for the LanSong video SDK (not served): per-device render switches (plain: no pixel-buffer
// reader).
package com.lansosdk.box;

final class DeviceSupport {
    private DeviceSupport() {
    }

    static boolean usePixelReader() {
        return false;
    }
}
