// Stand-in for the RD recorder SDK (not served): audio encoding parameters.
package com.rd.recorder.model;

public class AudioParams {
    private int channels = 1;
    private int bitRate = 64 * 1000;
    private int sampleRate = 44100;

    public void set(int channels, int bitRate, int sampleRate) {
        this.channels = channels;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
