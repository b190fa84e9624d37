// Stand-in for the LanSong video SDK (not served): the media probe. Reads the real file's metadata through
// android.media.MediaMetadataRetriever.
package com.lansosdk.box;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class MediaReader {
    public final String filePath;
    public String fileName;
    public int vWidth;
    public int vHeight;
    /** Seconds. */
    public float vDuration;
    public float vFrameRate;
    public int vTotalFrames;
    public float vRotateAngle;
    /**
     * Android reports no pixel format; a video track is taken as 8-bit 4:2:0 ("yuv420p"), what
     * phone cameras and common encoders write.
     */
    public String vPixelFmt;
    private boolean hasVideo;
    private boolean hasAudio;

    public MediaReader(String path) {
        filePath = path;
    }

    /** False when the file is missing or holds neither a video nor an audio track. */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        fileName = new File(filePath).getName();
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(filePath);
            hasVideo = "yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            hasAudio = "yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            vDuration = number(r, MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000f;
            if (hasVideo) {
                vWidth = (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                vHeight = (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                vRotateAngle = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                vTotalFrames = (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
                vFrameRate = vDuration > 0 ? vTotalFrames / vDuration : 0f;
                vPixelFmt = "yuv420p";
            }
        } catch (RuntimeException e) {
            LSOLog.e("MediaReader: cannot read " + filePath, e);
            return false;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
        return hasVideo || hasAudio;
    }

    private static float number(MediaMetadataRetriever r, int key) {
        String v = r.extractMetadata(key);
        try {
            return v == null ? 0f : Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    /** Displayed width: the height for a video turned 90 or 270 degrees. */
    public int getWidth() {
        return turned() ? vHeight : vWidth;
    }

    public int getHeight() {
        return turned() ? vWidth : vHeight;
    }

    private boolean turned() {
        return vRotateAngle == 90f || vRotateAngle == 270f;
    }

    public long getDurationUs() {
        return (long) (vDuration * 1000f * 1000f);
    }

    @Override
    public String toString() {
        return filePath + " video:" + hasVideo + " " + vWidth + "x" + vHeight + " rotate:" + vRotateAngle
                + " duration:" + vDuration + " fps:" + vFrameRate + " audio:" + hasAudio;
    }
}
