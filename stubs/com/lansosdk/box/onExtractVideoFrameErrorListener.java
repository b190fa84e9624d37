// Stand-in for the LanSong video SDK (not served): told when frame extraction fails.
package com.lansosdk.box;

public interface onExtractVideoFrameErrorListener {
    void onError(ExtractVideoFrame v);
}
