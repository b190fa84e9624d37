// Stand-in for the LanSong video SDK (not served): the thumbnail decoder of an LSOVideoAsset. Not licensed:
// it does not start.
package com.lansosdk.box;

final class ThumbnailTask {
    private final MediaReader reader;
    private ThumbnailCallback thumbnailCallback;
    private ThumbnailErrorCallback errorCallback;

    ThumbnailTask(MediaReader reader) {
        this.reader = reader;
    }

    void setThumbnailCallback(ThumbnailCallback callback) {
        thumbnailCallback = callback;
    }

    void setErrorCallback(ThumbnailErrorCallback callback) {
        errorCallback = callback;
    }

    void start() {
        LSOLog.e("LanSong SDK not licensed: no thumbnails for " + reader.filePath);
    }
}
