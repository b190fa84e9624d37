// Stand-in for the RD recorder SDK (not served): pinch-zoom handler of the camera preview.
package com.rd.recorder;

public interface ICameraZoomHandler {
}
