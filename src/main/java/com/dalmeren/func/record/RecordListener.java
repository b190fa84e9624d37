/*
 * Receives AudioRecorder's start event, the finished file's path, and error codes.
 */
package com.dalmeren.func.record;

public interface RecordListener {
    void onRecordStart();

    void onRecordFinish(String path);

    void onRecordError(int errorCode);
}
