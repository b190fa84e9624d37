// Stand-in for the LanSong video SDK (not served): the offscreen pass of a mask animation (no GL: the input
// texture is passed through).
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LayerFilter;

final class MaskRenderer {
    private LayerFilter filter;
    private int textureId = -1;

    MaskRenderer(int width, int height, int outWidth, int outHeight) {
    }

    void setFilter(LayerFilter filter) {
        this.filter = filter;
    }

    void draw(int inputTextureId) {
        textureId = inputTextureId;
    }

    int getTextureId() {
        return textureId;
    }

    void release() {
        textureId = -1;
    }
}
