// Stand-in for the LanSong video SDK (not served): told the output path of a finished job.
package com.lansosdk.box;

public interface OnLanSongSDKCompletedListener {
    void onLanSongSDKCompleted(String dstPath);
}
