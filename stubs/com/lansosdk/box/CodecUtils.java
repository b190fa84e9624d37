// Stand-in for the LanSong video SDK (not served): size helpers of the codec layer.
package com.lansosdk.box;

public class CodecUtils {
    /** Lifts the size limit on Ae templates. */
    public static boolean noLimitAESize = false;

    /** Rounds down to an even value (encoders take even sizes). */
    static int align(int v) {
        return v & ~1;
    }

    /** Rounds a crop origin down to an even value. */
    static int alignPosition(int v) {
        return v & ~1;
    }

    /** Rounds a crop side down to a multiple of 4. */
    static int alignSize(int v) {
        return v & ~3;
    }

    static byte[] allocateBytes(int size) {
        return new byte[size];
    }

    /** The size a decoded frame is converted at: the frame size itself. */
    static SizePair getScaledSize(int width, int height) {
        return new SizePair(width, height);
    }

    /** Clamps index into 0..last. */
    static int limitIndex(int index, int last) {
        return Math.max(0, Math.min(index, last));
    }
}
