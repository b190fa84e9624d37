// Stand-in for the RD recorder SDK (not served): the result of a focus request.
package com.rd.recorder.api;

public interface AutoFocusCallback {
    void onAutoFocus(boolean success);
}
