// Stand-in for the LanSong video SDK (not served): a width and height.
package com.lansosdk.box;

final class SizePair {
    final int width;
    final int height;

    SizePair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
