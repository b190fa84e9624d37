// Stand-in for the LanSong video SDK (not served): makes the curve texture of a CurveFilter at draw time (no
// GL: the filter keeps -1, no curve).
package com.lansosdk.LanSongFilter;

final class CurveFilterInitTask implements Runnable {
    private final CurveFilter filter;

    CurveFilterInitTask(CurveFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
    }
}
