// Stand-in for the RD recorder SDK (not served): the camera recorder (API 18+); effects need the native engine and are only
// kept.
package com.rd.recorder;

import android.content.Context;

class CameraRecorder extends BaseRecorder {
    private final String extraInfo;
    private boolean beautify;
    private String photoPath;

    CameraRecorder(Context context, String extraInfo) {
        super(context);
        this.extraInfo = extraInfo;
    }

    void setBeautify(boolean enable) {
        beautify = enable;
    }

    void setPhotoPath(String path) {
        photoPath = path;
    }

    void setDynamicEffect(int type, int startBy, double value) {
    }

    void setPartialDynamicEffect(String type, String startBy, double value) {
    }

    void updatePreviewRect() {
    }
}
