// Stand-in for CanvasGL (not served): a TextureView that makes getInitialTexCount() SurfaceTextures for
// producers (a video player) and reports them through SurfaceTextureCreatedListener. It draws no GL:
// when a producer posts a frame, onGLDraw gets a canvas over the view's own Android canvas, which shows
// bitmaps and skips the GL textures.
package com.chillingvan.canvasgl.glview.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.chillingvan.canvasgl.ICanvasGL;
import com.chillingvan.canvasgl.glcanvas.RawTexture;
import com.chillingvan.canvasgl.glview.texture.gles.EglContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GLMultiTexProducerView extends TextureView implements TextureView.SurfaceTextureListener {
    public interface SurfaceTextureCreatedListener {
        void onCreated(List<GLTexture> producedTextureList);
    }

    protected EglContextWrapper mSharedEglContext;
    private SurfaceTextureCreatedListener surfaceTextureCreatedListener;
    private final List<GLTexture> producedTextures = new ArrayList<>();

    public GLMultiTexProducerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    protected int getRenderMode() {
        return 0;
    }

    protected int getInitialTexCount() {
        return 1;
    }

    public void setSharedEglContext(EglContextWrapper sharedEglContext) {
        mSharedEglContext = sharedEglContext;
    }

    public void setSurfaceTextureCreatedListener(SurfaceTextureCreatedListener listener) {
        surfaceTextureCreatedListener = listener;
    }

    protected void onSurfaceChanged(int width, int height) {
    }

    protected abstract void onGLDraw(ICanvasGL canvas, List<GLTexture> producedTextures, List<GLTexture> consumedTextures);

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        producedTextures.clear();
        for (int i = 0; i < getInitialTexCount(); i++) {
            SurfaceTexture texture = new SurfaceTexture(false);
            // onGLDraw runs on the UI thread in this stub, posted once per frame; the library
            // calls it on its own GL render thread.
            texture.setOnFrameAvailableListener(t -> post(this::drawFrame));
            producedTextures.add(new GLTexture(new RawTexture(), texture));
        }
        onSurfaceChanged(width, height);
        if (surfaceTextureCreatedListener != null) surfaceTextureCreatedListener.onCreated(producedTextures);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        onSurfaceChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        for (GLTexture texture : producedTextures) texture.getSurfaceTexture().release();
        producedTextures.clear();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void drawFrame() {
        final Canvas canvas = isAvailable() ? lockCanvas() : null;
        if (canvas == null) return;
        try {
            onGLDraw(new ICanvasGL() {
                @Override
                public int getWidth() {
                    return canvas.getWidth();
                }

                @Override
                public int getHeight() {
                    return canvas.getHeight();
                }

                @Override
                public void drawSurfaceTexture(RawTexture texture, SurfaceTexture surfaceTexture, int left, int top, int right, int bottom) {
                }

                @Override
                public void invalidateTextureContent(Bitmap bitmap) {
                }

                @Override
                public void drawBitmap(Bitmap bitmap, int left, int top) {
                    if (bitmap != null) canvas.drawBitmap(bitmap, left, top, null);
                }
            }, producedTextures, Collections.emptyList());
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }
}
