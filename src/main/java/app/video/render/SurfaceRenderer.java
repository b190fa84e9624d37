/*
 * Receives decoded video frames on a SurfaceTexture bound to the EglCore's texture and hands them
 * to the render thread one at a time. The decoder writes into surface. onFrameAvailable, called
 * from another thread, sets frameAvailable under frameLock, and awaitNewImage waits for that flag,
 * clears it and latches the frame. The public fields hold the EGL handles, matrices, rotation,
 * scale mode, fill mode and sizes that the exporter reads when it draws each frame.
 */
package app.video.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.Matrix;
import android.view.Surface;

import com.dalmeren.anime.combine.FillModeM;

import video.export.listener.EglCore;

/**
 * GL render to {@link android.media.MediaCodec} output {@link Surface}
 *
 */
public class SurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener{

    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public EglCore eglCore;

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public boolean frameAvailable;
    public Object frameLock = new Object();
    public float[] transformMatrix = new float[16];
    public float[] texMatrix = new float[16];

    public FillModeM fillMode;
    public Rotation rotation = Rotation.NORMAL;
    public ScaleMode scaleMode = ScaleMode.PRESERVE_ASPECT_FIT;
    public Size inputSize;
    public Size outputSize;

    public boolean flipY = false;
    public boolean flipX = false;

    public SurfaceRenderer(EglCore eglCore) {
        this.eglCore = eglCore;
        // setup must run first, because the SurfaceTexture is created on the textureId it
        // provides.
        this.eglCore.setup();
        surfaceTexture = new SurfaceTexture(this.eglCore.textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        Matrix.setIdentityM(texMatrix, 0);
    }

    public void awaitNewImage() {
        final int TIMEOUT_MS = 10000;

        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us; use a timeout instead of blocking forever.
                    frameLock.wait(TIMEOUT_MS);
                    // Any return from wait without a frame, including after the 10 s timeout,
                    // throws instead of waiting again.
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Clearing the flag makes the next call wait for the next frame.
            frameAvailable = false;
        }
        // Latch the data.
        MediaUtils.checkGlError("before updateTexImage");

        // updateTexImage needs this thread's GL context, which owns the texture.
        surfaceTexture.updateTexImage();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            // A second frame arriving before the previous one was consumed throws, so the producer
            // must not get ahead of awaitNewImage.
            if (frameAvailable) {
                throw new RuntimeException("Unable to set Frame Object");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }
}
