// Stand-in for the LanSong video SDK (not served): an audio track of a pad (plain volume fields).
package com.lansosdk.box;

public class AudioLayer {
    private final String path;
    private float volume = 1f;
    private boolean mute;

    public AudioLayer(String path) {
        this.path = path;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
