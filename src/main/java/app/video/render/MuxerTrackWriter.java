/*
 * Maps each TrackType to the index the muxer assigned, and drops samples until start has run once.
 */
package app.video.render;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/** Writes encoded samples to a MediaMuxer by track type, starting it once the tracks are added. */
public class MuxerTrackWriter {
    public enum TrackType {
        VIDEO, AUDIO
    }

    private final MediaMuxer muxer;
    /**
     * Slots by TrackType ordinal, VIDEO then AUDIO; each is -1 until addTrack fills it.
     */
    private final int[] trackIndex = {-1, -1};
    private boolean started;

    public MuxerTrackWriter(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    public void addTrack(TrackType type, MediaFormat format) {
        trackIndex[type.ordinal()] = muxer.addTrack(format);
    }

    public void start() {
        if (!started) {
            muxer.start();
            started = true;
        }
    }

    public void writeSample(TrackType type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // Empty buffers and samples sent before start are skipped rather than passed to the muxer.
        if (started && info.size > 0) {
            muxer.writeSampleData(trackIndex[type.ordinal()], buffer, info);
        }
    }
}
