// Stand-in for the LanSong video SDK (not served): device capabilities (plain answers; free space is read for
// real).
package com.lansosdk.box;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

final class DeviceInfo {
    private DeviceInfo() {
    }

    /** 0: the level is not measured. */
    static int getCpuLevel(Context ctx) {
        return 0;
    }

    static String getPixelReadInfo() {
        return "glReadPixels";
    }

    /** Free bytes on the data partition. */
    static long getSdcardFreeMemory() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    static boolean isBigMemory() {
        return false;
    }

    static boolean isSupportNV12() {
        return false;
    }

    static boolean isSupportYUV420P() {
        return false;
    }
}
