package com.dalmeren.func.entity;

import java.util.List;

/** State of a speech-to-text task and, once finished, its sentences. */
public class AudioCovnertData {
    private boolean finished;
    private List<AudioConvertText> result;

    public boolean isFinished() {
        return finished;
    }

    public List<AudioConvertText> getResult() {
        return result;
    }
}
