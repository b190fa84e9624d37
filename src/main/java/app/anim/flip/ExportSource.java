package app.anim.flip;

import android.graphics.Canvas;

/** Draws the animation at a time (in seconds) onto a canvas, for preview overlays and export. */
public interface ExportSource {
    void render(float seconds, Canvas canvas);
}
