// Stand-in for the LanSong video SDK (not served): a chain of GL filters (no GL is rebuilt: no-ops).
package com.lansosdk.box;

final class FilterChain {
    void init(int width, int height) {
    }

    void start() {
    }

    void release() {
    }
}
