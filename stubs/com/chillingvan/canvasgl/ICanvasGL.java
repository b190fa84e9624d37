// Stand-in for CanvasGL (not served): the canvas a GL view's onGLDraw gets.
package com.chillingvan.canvasgl;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.chillingvan.canvasgl.glcanvas.RawTexture;

public interface ICanvasGL {
    int getWidth();

    int getHeight();

    void drawSurfaceTexture(RawTexture texture, SurfaceTexture surfaceTexture, int left, int top, int right, int bottom);

    void invalidateTextureContent(Bitmap bitmap);

    void drawBitmap(Bitmap bitmap, int left, int top);
}
