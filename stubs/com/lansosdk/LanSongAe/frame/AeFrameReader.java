// Stand-in for the LanSong video SDK (not served): the native frame reader. The SDK is not licensed
// (LanSoEditor.initSDK always refuses), so no decoder runs.
package com.lansosdk.LanSongAe.frame;

public class AeFrameReader {
    private AeFrameReader() {
    }

    /** Refuses: no decoder runs without a licence (callers loop until a frame comes). */
    public static long readFrame(long handle, int[] argb) {
        throw new IllegalStateException("LanSong SDK not licensed: no decoder");
    }

    /** -1: no frame of the source and mask pair is read; the caller then finds the reader at its end. */
    public static long readMVFrame(long sourceHandle, long maskHandle, long ptsUs, int[] argb) {
        return -1L;
    }
}
