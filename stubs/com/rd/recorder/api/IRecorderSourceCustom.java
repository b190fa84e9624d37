// Stand-in for the RD recorder SDK (not served): a recording source fed by the app instead of the camera.
package com.rd.recorder.api;

public interface IRecorderSourceCustom {
    boolean isStreaming();
}
