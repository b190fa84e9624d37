package com.dalmeren.anime.combine;

/** Progress and result of a video export. */
public interface CombineCallback {

    default void onStart() {
    }

    void onProgress(float percent);

    void onFailure(int errorType);

    void onSuccess();

    default void onFinish() {
    }
}
