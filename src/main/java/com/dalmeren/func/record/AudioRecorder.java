/*
 * Wraps MediaRecorder in a start and stop cycle that writes mono 16 kHz AAC into a new timestamped
 * cache file each time, reporting the outcome through one RecordListener. start configures and
 * starts a fresh recorder, and stop finishes it and frees it. Each failure path releases the
 * recorder. The recording flag guards both calls, so a start while recording or a stop while idle
 * returns at once.
 */
package com.dalmeren.func.record;

import android.media.MediaRecorder;

import com.dalmeren.config.StoragePaths;

/** Records the microphone to an AAC (.m4a) file in the cache directory. */
public class AudioRecorder {
    /**
     * Codes passed to onRecordError: setup or start threw, stop threw, or the recorder's error
     * listener fired while running.
     */
    public static final int ERROR_START = 1;
    public static final int ERROR_STOP = 2;
    public static final int ERROR_RECORDER = 3;

    public volatile boolean recording;
    private MediaRecorder recorder;
    private RecordListener listener;
    private String path;

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (recording) {
            return;
        }
        path = StoragePaths.getInstance().getCacheFile("record_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and file
            // settings, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(path);
            recorder.setOnErrorListener((mr, what, extra) -> fail(ERROR_RECORDER));
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so a failed setup leaves recording false.
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            fail(ERROR_START);
            return;
        }
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    public void stop() {
        if (!recording) {
            return;
        }
        // Cleared before stop, so a second stop call returns early even if this stop throws.
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopping right after start leaves no valid file
            release();
            if (listener != null) {
                listener.onRecordError(ERROR_STOP);
            }
            return;
        }
        release();
        if (listener != null) {
            listener.onRecordFinish(path);
        }
    }

    private void fail(int code) {
        recording = false;
        release();
        if (listener != null) {
            listener.onRecordError(code);
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
