// Stand-in for the RD recorder SDK (not served): a recorder refusing a call in its present state; result is the code reported to the app.
package com.rd.recorder;

import android.os.RemoteException;

public class RecorderStateException extends RemoteException {
    private final int result;

    public RecorderStateException(String message) {
        this(-1, message);
    }

    public RecorderStateException(int result, String message) {
        super(message);
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
