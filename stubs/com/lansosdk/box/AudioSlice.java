// Stand-in for the LanSong video SDK (not served): native media handles. Not licensed: no handle opens.
package com.lansosdk.box;

final class AudioSlice {
    private AudioSlice() {
    }

    /** Opens a native reader for the file; 0, as no decoder runs without a licence. */
    static long slice1(String path) {
        return 0L;
    }

    /** Closes a handle. */
    static void slice2(long handle) {
    }

    /** Whether the reader is at its end: always, as nothing is read. */
    static boolean slice7(long handle) {
        return true;
    }
}
