/*
 * Both public helpers share scales, which returns x and y factors that correct the input's aspect
 * ratio against the output's.
 */
package app.video.render;

/** How the input frame is placed in the output; VideoExporter switches on the declaration order. */
public enum ScaleMode {
    PRESERVE_ASPECT_CROP, PRESERVE_ASPECT_FIT, CUSTOM;

    private static float[] scales(int rotation, int inW, int inH, int outW, int outH, boolean crop) {
        // At 90 or 270 degrees the input's width and height swap before the ratios are compared.
        if (rotation == 90 || rotation == 270) {
            int t = inW;
            inW = inH;
            inH = t;
        }
        float inRatio = (float) inW / inH;
        float outRatio = (float) outW / outH;
        float[] scale = {1f, 1f};
        // Only one axis changes: fit shrinks it and crop widens it, e.g. 1920x1080 into 1080x1080
        // gives fit {1, 0.5625} and crop {1.78, 1}.
        if ((inRatio > outRatio) == crop) {
            scale[0] = inRatio / outRatio;
        } else {
            scale[1] = outRatio / inRatio;
        }
        return scale;
    }

    public static float[] getScaleAspectFit(int rotation, int inW, int inH, int outW, int outH) {
        return scales(rotation, inW, inH, outW, outH, false);
    }

    public static float[] getScaleAspectCrop(int rotation, int inW, int inH, int outW, int outH) {
        return scales(rotation, inW, inH, outW, outH, true);
    }
}
