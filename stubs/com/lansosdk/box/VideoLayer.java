// Stand-in for the LanSong video SDK (not served): the layer of a pad main video (plain position and size).
package com.lansosdk.box;

public class VideoLayer extends Layer {
    public VideoLayer(int videoWidth, int videoHeight, int padWidth, int padHeight) {
        super(padWidth, padHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        layerWidth = videoWidth;
        layerHeight = videoHeight;
    }
}
