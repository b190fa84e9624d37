/*
 * Adapts a PlayerSession into a Renderable: each draw forwards to the session player's current
 * scene, and draws nothing while the player or its scene is null.
 */
package app.anime.player;

import app.anim.flip.Renderable;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LayerHolder implements Renderable {
    public final PlayerSession layer;

    public LayerHolder(PlayerSession layer) {
        this.layer = layer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int frameIndex) {
        if (layer.player != null && layer.player.getScene() != null)
            layer.player.getScene().drawLayers(canvas, paint, frameIndex);
    }
}
