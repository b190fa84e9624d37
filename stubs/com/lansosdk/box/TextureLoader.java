// Stand-in for the LanSong video SDK (not served): bitmap texture upload (no GL: the given id is kept).
package com.lansosdk.box;

import android.graphics.Bitmap;

final class TextureLoader {
    private TextureLoader() {
    }

    /** Would upload the bitmap into textureId (or a new texture for -1); returns the id kept. */
    static int load(Bitmap bitmap, int textureId, boolean recycle) {
        return textureId;
    }
}
