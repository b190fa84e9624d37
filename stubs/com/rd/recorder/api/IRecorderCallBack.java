// Stand-in for the RD recorder SDK (not served): the app's recording callbacks.
package com.rd.recorder.api;

public interface IRecorderCallBack {
    void onPrepared(int result, String message);

    void onPermissionFailed(int result, String message);

    void onRecordBegin(int result, String message);

    void onRecordEnd(int result, String message);

    void onRecordFailed(int result, String message);

    void onGetRecordStatus(int position, int recordFPS, int delayed);

    void onCamera(int result, String message);
}
