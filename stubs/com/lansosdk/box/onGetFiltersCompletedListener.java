// Stand-in for the LanSong video SDK (not served): told when a BitmapGetFilters run ends.
package com.lansosdk.box;

public interface onGetFiltersCompletedListener {
    void onCompleted(BitmapGetFilters v);
}
