// Stand-in for the RD recorder SDK (not served): the recorder's current parameters.
package com.rd.recorder;

import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.model.AudioParams;
import com.rd.recorder.model.VideoParams;

class RecorderParams {
    private VideoParams videoParams = new VideoParams();
    private final AudioParams audioParams = new AudioParams();
    private boolean enableHW = true;
    private boolean enableFront = true;
    private boolean enableBeautify;
    private boolean enableLowBeautify;
    private boolean enableFrontMirror;
    private boolean enableAutoFocus = true;
    private boolean enableAutoFocusRecording;

    void setConfig(RecorderConfig rc) {
        videoParams.setOutputSize(rc.getVideoWidth(), rc.getVideoHeight());
        videoParams.setFrameRate(rc.getVideoFrameRate());
        videoParams.setBitRate(rc.getVideoBitrate());
        videoParams.setKeyFrameTime(rc.getKeyFrameTime());
        audioParams.set(rc.getAudioChannels(), rc.getAudioBitrate(), rc.getAudioSampleRate());
        enableHW = rc.isEnableHW();
        enableFront = rc.isEnableFront();
        enableBeautify = rc.isEnableBeautify();
        enableFrontMirror = rc.isEnableFrontMirror();
        enableAutoFocus = rc.isEnableAutoFocus();
        enableAutoFocusRecording = rc.isEnableAutoFocusRecording();
    }

    VideoParams getVideoParams() {
        return videoParams;
    }

    void setVideoParams(VideoParams vp) {
        videoParams = vp;
    }

    AudioParams getAudioParams() {
        return audioParams;
    }

    void setAudioEncodingParameters(int channels, int bitRate, int sampleRate) {
        audioParams.set(channels, bitRate, sampleRate);
    }

    int getKeyFrameTime() {
        return videoParams.getKeyFrameTime();
    }

    void setEnableHW(boolean enable) {
        enableHW = enable;
    }

    void setEnableFront(boolean enable) {
        enableFront = enable;
    }

    void setEnableBeautify(boolean enable) {
        enableBeautify = enable;
    }

    boolean isEnableBeautify() {
        return enableBeautify;
    }

    boolean isEnableLowBeautify() {
        return enableLowBeautify;
    }

    void setEnableFrontMirror(boolean enable) {
        enableFrontMirror = enable;
    }

    void setEnableAutoFocus(boolean enable) {
        enableAutoFocus = enable;
    }

    void setEnableAutoFocusRecording(boolean enable) {
        enableAutoFocusRecording = enable;
    }
}
