/*
 * Holds export toggle, scale factor and output pixel dimensions.
 */
package app.video.render;

public class ExportParams {

    public boolean enabled;

    public float scale;

    public int width;

    public int height;
}
