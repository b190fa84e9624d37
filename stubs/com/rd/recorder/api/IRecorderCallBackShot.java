// Stand-in for the RD recorder SDK (not served): recording callbacks that also take screenshots.
package com.rd.recorder.api;

public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int fragmentIndex, String path);
}
