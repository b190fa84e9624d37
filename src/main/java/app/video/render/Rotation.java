/*
 * The four quarter-turn rotations, each carrying its angle in degrees.
 */
package app.video.render;

public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    public final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }
}
