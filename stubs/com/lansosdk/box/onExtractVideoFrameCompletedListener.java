// Stand-in for the LanSong video SDK (not served): told when frame extraction ends.
package com.lansosdk.box;

public interface onExtractVideoFrameCompletedListener {
    void onCompleted(ExtractVideoFrame v);
}
