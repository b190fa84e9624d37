// Stand-in for the RD video SDK (not served): video metadata by the SDK's numeric keys, read with
// android.media.MediaMetadataRetriever. Key 0 asks whether the file carries the SDK's anti-change
// mark, which only the licensed engine writes, so it answers "no".
package com.rd.veuisdk.manager;

import android.media.MediaMetadataRetriever;

public class VideoMetadataRetriever {
    private String path;

    public void setDataSource(String path) {
        this.path = path;
    }

    /**
     * 0 anti-change mark, 1 bit rate, 2 width, 3 height, 4 frame rate, 5 duration (ms).
     */
    public String extractMetadata(int key) {
        if (key == 0) {
            return "no";
        }
        int[] keys = {0, MediaMetadataRetriever.METADATA_KEY_BITRATE, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE,
                MediaMetadataRetriever.METADATA_KEY_DURATION};
        if (path == null || key < 0 || key >= keys.length) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(keys[key]);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
