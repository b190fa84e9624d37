// Stand-in for the RD recorder SDK (not served): a camera preview surface.
package com.rd.recorder.api;

public interface ICameraPreviewer {
}
