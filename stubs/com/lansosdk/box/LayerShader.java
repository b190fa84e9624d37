// Stand-in for the LanSong video SDK (not served): the GL frame and image helpers. No GL is rebuilt: frames
// never begin; image sizes are read for real.
package com.lansosdk.box;

import android.graphics.BitmapFactory;

final class LayerShader {
    private static int editMode = 0;

    private LayerShader() {
    }

    /** False: no GL frame begins, so nothing is drawn or read back. */
    static boolean beginFrame(float r, float g, float b, float a, int mode) {
        return false;
    }

    static void endFrame() {
    }

    static int getEditModeValue() {
        return editMode;
    }

    static void setEditMode() {
        editMode = 1;
    }

    static int getImageWidth(String path) {
        return bounds(path).outWidth;
    }

    static int getImageHeight(String path) {
        return bounds(path).outHeight;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o;
    }
}
