// Stand-in for CanvasGL (not served): an EGL context to share; the stand-in draws no GL, so none is held.
package com.chillingvan.canvasgl.glview.texture.gles;

public class EglContextWrapper {
    public static final EglContextWrapper EGL_NO_CONTEXT_WRAPPER = new EglContextWrapper();
}
