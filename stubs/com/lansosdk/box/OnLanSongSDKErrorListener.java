// Stand-in for the LanSong video SDK (not served): told the error code of a failed job.
package com.lansosdk.box;

public interface OnLanSongSDKErrorListener {
    void onLanSongSDKError(int errorCode);
}
