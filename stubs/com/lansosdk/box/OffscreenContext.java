// Stand-in for the LanSong video SDK (not served): the offscreen EGL context (no GL is rebuilt: no-ops).
package com.lansosdk.box;

final class OffscreenContext {
    private OffscreenContext() {
    }

    static void init(int width, int height) {
    }

    static void start() {
    }
}
