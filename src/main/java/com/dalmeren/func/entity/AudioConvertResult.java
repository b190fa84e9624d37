/*
 * Server answer whose data holds a speech-to-text task's state and sentences.
 */
package com.dalmeren.func.entity;

import app.network.ApiResult;

public class AudioConvertResult extends ApiResult {
    private AudioCovnertData data;

    public AudioCovnertData getData() {
        return data;
    }
}
