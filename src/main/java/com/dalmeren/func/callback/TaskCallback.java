package com.dalmeren.func.callback;

import com.dalmeren.func.entity.AudioConvertText;

import java.util.List;

/** Steps of a speech-to-text task: upload, poll for the result, finish. */
public interface TaskCallback {
    void uploadFile();

    void queryResult();

    void finishWithResult(boolean result, List<AudioConvertText> data);
}
