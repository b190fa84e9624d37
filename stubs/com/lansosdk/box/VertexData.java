// Stand-in for the LanSong video SDK (not served): the default quad.
package com.lansosdk.box;

final class VertexData {
    /** A unit quad around the origin, as triangle-strip x,y pairs. */
    static final float[] defaultData = {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f};

    private VertexData() {
    }
}
