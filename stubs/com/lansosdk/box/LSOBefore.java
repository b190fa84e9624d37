// Stand-in for the LanSong video SDK (not served): the native one-shot decoder. Not licensed: it refuses.
package com.lansosdk.box;

final class LSOBefore {
    private LSOBefore() {
    }

    static long openDecoder(String path) {
        return 0L;
    }

    /** Refuses: no decoder runs without a licence (callers loop until a frame comes). */
    static long decodeFrame(long handle, long ptsUs, byte[] out, boolean nv12) {
        throw new IllegalStateException("LanSong SDK not licensed: no decoder");
    }

    static void closeDecoder(long handle) {
    }
}
