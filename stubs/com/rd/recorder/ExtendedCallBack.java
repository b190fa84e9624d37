// Stand-in for the RD recorder SDK (not served): recording callbacks that also take info messages.
package com.rd.recorder;

import com.rd.recorder.api.IRecorderCallBack;

public interface ExtendedCallBack extends IRecorderCallBack {
    void onInfo(int info, String message);
}
