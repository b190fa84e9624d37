package com.dalmeren.edit;

/** Progress (0–1) and result of a composition run through ffmpeg. */
public interface ComposeListener {
    void onStart();

    void onProgress(float progress);

    void onFailure(String message);

    void onFinish();
}
