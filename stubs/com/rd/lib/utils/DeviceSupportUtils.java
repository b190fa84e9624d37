// Stand-in for the RD SDK's lib (not served): whether the encoder may emit only key frames, which
// the SDK learns from its native probe; without it the answer is no.
package com.rd.lib.utils;

public class DeviceSupportUtils {
    public static boolean checkSupportAllKeyFrame() {
        return false;
    }
}
