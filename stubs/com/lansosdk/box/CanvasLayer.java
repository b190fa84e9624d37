// Stand-in for the LanSong video SDK (not served): a layer drawn with android.graphics.Canvas (the pad that
// would call it is not licensed; the runnables are kept).
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

public class CanvasLayer extends Layer {
    private final List<CanvasRunnable> runnables = new ArrayList<>();

    public CanvasLayer(int padWidth, int padHeight) {
        super(padWidth, padHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        layerWidth = padWidth;
        layerHeight = padHeight;
    }

    public void addCanvasRunnable(CanvasRunnable r) {
        if (r != null) {
            synchronized (runnables) {
                runnables.add(r);
            }
        }
    }
}
