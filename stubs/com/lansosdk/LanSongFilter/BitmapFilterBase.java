// Stand-in for the LanSong video SDK (not served): a filter that samples a second image (bitmap or pixel
// buffer) on texture unit 6.
package com.lansosdk.LanSongFilter;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapFilterBase extends GlFilterBase {
    Bitmap bitmap;
    boolean recycleBitmap;
    ByteBuffer imageBuffer;
    int textureId = -1;

    public BitmapFilterBase(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /** Sets the second image; recycle says whether the upload may recycle it. */
    public void setBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
        this.recycleBitmap = recycle;
        runOnDraw(new BindBitmapWithFlagTask(this));
    }

    /** Would upload the buffer into textureId (or a new texture for -1); no GL, the id is kept. */
    static int loadBufferTexture(ByteBuffer buffer, int width, int height, int textureId) {
        return textureId;
    }
}
