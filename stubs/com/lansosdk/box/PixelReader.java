// Stand-in for the LanSong video SDK (not served): the pixel-buffer read-back (no GL: nothing to read).
package com.lansosdk.box;

import java.nio.ByteBuffer;

final class PixelReader {
    PixelReader(int width, int height) {
    }

    /** Null: no frame was drawn. */
    ByteBuffer read() {
        return null;
    }
}
