// Stand-in for the RD recorder SDK (not served): the recording settings (the defaults; nothing in the project sets them).
package com.rd.recorder.api;

public class RecorderConfig {
    private int videoWidth = 640;
    private int videoHeight = 480;
    private int videoFrameRate = 15;
    private int videoBitrate = 800 * 1000;
    private int keyFrameTime = 1;
    private int audioChannels = 1;
    private int audioBitrate = 64 * 1000;
    private int audioSampleRate = 44100;
    private boolean enableHW = true;
    private boolean enableFront = true;
    private boolean enableBeautify;
    private boolean enableFrontMirror;
    private boolean enableAutoFocus = true;
    private boolean enableAutoFocusRecording;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getKeyFrameTime() {
        return keyFrameTime;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public boolean isEnableHW() {
        return enableHW;
    }

    public boolean isEnableFront() {
        return enableFront;
    }

    public boolean isEnableBeautify() {
        return enableBeautify;
    }

    public boolean isEnableFrontMirror() {
        return enableFrontMirror;
    }

    public boolean isEnableAutoFocus() {
        return enableAutoFocus;
    }

    public boolean isEnableAutoFocusRecording() {
        return enableAutoFocusRecording;
    }
}
