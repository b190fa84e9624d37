/*
 * Immutable pair of integer pixel dimensions, used for the renderer's input and output sizes.
 */
package app.video.render;

public class Size {
    
    public final int width, height;
    
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
}
