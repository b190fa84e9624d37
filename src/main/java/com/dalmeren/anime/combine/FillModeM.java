/*
 * Immutable: each value is set once by the constructor and only read back, so a changed placement
 * needs a new instance.
 */
package com.dalmeren.anime.combine;

/** A custom placement of the video in the output: scale, rotation (degrees), translation and size. */
public class FillModeM {
    private final float scale;
    private final float rotation;
    private final float translateX;
    private final float translateY;
    private final float width;
    private final float height;

    /**
     * Values are stored as passed, with no range checks, so zero or negative sizes are kept.
     */
    public FillModeM(float scale, float rotation, float translateX, float translateY, float width, float height) {
        this.scale = scale;
        this.rotation = rotation;
        this.translateX = translateX;
        this.translateY = translateY;
        this.width = width;
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
