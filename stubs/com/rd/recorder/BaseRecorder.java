// Stand-in for the RD recorder SDK (not served): the recorder view. Camera capture and encoding are the native engine's
// work, which is absent: the view shows nothing, startRecord refuses with a state error, and the
// queries answer "idle". Settings are kept.
package com.rd.recorder;

import android.content.Context;
import android.widget.FrameLayout;

import com.rd.recorder.api.AudioFilter;
import com.rd.recorder.api.AutoFocusCallback;
import com.rd.recorder.model.VideoParams;

import java.util.ArrayList;
import java.util.List;

class BaseRecorder extends FrameLayout {
    private final VideoParams videoParams = new VideoParams();
    private final List<String> segmentPaths = new ArrayList<>();
    private int cameraFacing;
    private boolean muted;
    private boolean osdEnabled;
    private boolean capturing;
    private boolean captureSync;
    private String capturePath;
    private boolean mixEnabled;
    private int mixVolume = 50;
    private int filterType = -1;
    private String watermark;
    private AudioFilter audioFilter;
    private ICameraZoomHandler zoomHandler;

    BaseRecorder(Context context) {
        super(context);
    }

    void startRecord(int sourceType, String url, String content, double bitRate) throws RecorderStateException {
        throw new RecorderStateException("no recording engine");
    }

    boolean stopRecord() {
        return false;
    }

    void destroy() {
        segmentPaths.clear();
    }

    void onResume() {
    }

    void reconfigure() {
    }

    void requestRender() {
    }

    boolean isStreaming() {
        return false;
    }

    boolean isRecording() {
        return false;
    }

    boolean isPaused() {
        return false;
    }

    boolean isLocalMode() {
        return false;
    }

    int getStreamingState() {
        return -1;
    }

    int getStreamingDuration() {
        return 0;
    }

    VideoParams getVideoParams() {
        return videoParams;
    }

    RecorderManager.IntPair getOutputSize() {
        return new RecorderManager.IntPair(videoParams.getWidth(), videoParams.getHeight());
    }

    int getOrientation() {
        return 0;
    }

    int getPreviewWidth() {
        return 0;
    }

    int getPreviewHeight() {
        return 0;
    }

    int getFaceCount() {
        return 0;
    }

    void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    boolean isFrontCamera() {
        return cameraFacing == 1;
    }

    boolean isTorchOn() {
        return false;
    }

    /** There is no camera, so the torch cannot be switched. */
    boolean setTorchOn(boolean on) {
        return false;
    }

    void setMuted(boolean muted) {
        this.muted = muted;
    }

    boolean isMuted() {
        return muted;
    }

    void setZoomHandler(ICameraZoomHandler handler) {
        zoomHandler = handler;
    }

    void setAutoFocus(int x, int y, AutoFocusCallback callback) {
        if (callback != null) {
            callback.onAutoFocus(false);
        }
    }

    List<String> getSegmentPaths() {
        return segmentPaths;
    }

    void setWatermark(String path) {
        watermark = path;
    }

    void setOsdEnabled(boolean enabled) {
        osdEnabled = enabled;
    }

    boolean isCapturing() {
        return capturing;
    }

    void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }

    void setCaptureSync(boolean sync) {
        captureSync = sync;
    }

    void setCapturePath(String path) {
        capturePath = path;
    }

    void setCaptureParams(int width, int height, int quality, boolean jpg) {
    }

    /** Nothing is on screen to capture: the capture ends at once. */
    void startCapture() {
        capturing = false;
    }

    void onMediaPlayersChanged() {
    }

    void reloadMediaPlayers() {
    }

    void setMixEnabled(boolean enabled) {
        mixEnabled = enabled;
    }

    void setMixVolume(int volume) {
        mixVolume = volume;
    }

    boolean setFilterEnabled(int flag) {
        return false;
    }

    boolean setFilterType(int type) {
        filterType = type;
        return false;
    }

    void setAudioFilter(AudioFilter filter) {
        audioFilter = filter;
    }
}
