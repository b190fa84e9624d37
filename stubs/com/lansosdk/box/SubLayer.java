// Stand-in for the LanSong video SDK (not served): a layer drawn on a BitmapLayer.
package com.lansosdk.box;

public class SubLayer extends Layer {
    SubLayer(int width, int height) {
        super(width, height, null, DrawPadUpdateMode.AUTO_FLUSH);
        layerWidth = width;
        layerHeight = height;
    }
}
