// Stand-in for the LanSong video SDK (not served): a layer's model transform (plain fields; draw is a no-op,
// no renderer).
package com.lansosdk.box;

/** Centre and drawn size of a layer quad. */
public class MatrixTransform {
    private final VertexArray quad;
    private float centerX, centerY, width, height;

    public MatrixTransform(VertexArray quad) {
        this.quad = quad;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void setScale(float w, float h) {
        width = w;
        height = h;
    }

    /** Would draw the quad with the texture; GL is not rebuilt. */
    public void draw(java.nio.FloatBuffer texCoords, float[] mvpMatrix, int textureId) {
    }
}
