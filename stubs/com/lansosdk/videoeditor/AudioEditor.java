// Stand-in for the LanSong video SDK (not served): the audio converters (ffmpeg in the SDK). Not licensed:
// each returns null, no output.
package com.lansosdk.videoeditor;

import com.lansosdk.box.LSOLog;

public class AudioEditor {
    /** Null: not licensed. */
    public String executeConvertM4aToMp3(String srcPath, int sampleRate) {
        return refuse("executeConvertM4aToMp3", srcPath);
    }

    /** Null: not licensed. */
    public String executeConvertToWav(String srcPath, int sampleRate) {
        return refuse("executeConvertToWav", srcPath);
    }

    /** Null: not licensed. Start and length are in seconds. */
    public String executeCutAudio(String srcPath, float startS, float durationS) {
        return refuse("executeCutAudio", srcPath);
    }

    private static String refuse(String what, String path) {
        LSOLog.e("LanSong SDK not licensed: " + what + " refused for " + path);
        return null;
    }
}
