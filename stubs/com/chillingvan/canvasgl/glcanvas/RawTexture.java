// Stand-in for CanvasGL (not served): a GL texture's description (no GL texture is made).
package com.chillingvan.canvasgl.glcanvas;

public class RawTexture {
    private boolean flipped;

    public void setIsFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
