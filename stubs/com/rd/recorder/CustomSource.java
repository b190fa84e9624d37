// Stand-in for the RD recorder SDK (not served): a recording source fed by the app. Encoding it needs the native engine,
// which is absent, so starting refuses with a state error.
package com.rd.recorder;

import android.content.Context;

import com.rd.recorder.api.IRecorderSourceCustom;

class CustomSource implements IRecorderSourceCustom {
    CustomSource(Context context) {
    }

    void startRecord(int sourceType, String url, String content, double bitRate) throws RecorderStateException {
        throw new RecorderStateException("no recording engine");
    }

    boolean stopRecord() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    void release() {
    }
}
