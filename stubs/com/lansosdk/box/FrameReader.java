// Stand-in for the LanSong video SDK (not served): the native frame decoder of an asset. Not licensed: it
// yields no frames.
package com.lansosdk.box;

final class FrameReader {
    private final MediaReader reader;
    /** Never set: no frame is decoded. */
    boolean frameReady = false;

    FrameReader(MediaReader reader) {
        this.reader = reader;
    }

    void start() {
    }

    /** Leaves the buffer untouched: no decoder runs without a licence. */
    void readFrame(byte[] yuvFrame) {
    }

    long getFramePts() {
        return -1L;
    }

    int getWidth() {
        return reader.vWidth;
    }

    int getHeight() {
        return reader.vHeight;
    }
}
