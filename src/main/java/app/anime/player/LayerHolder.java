package app.anime.player;

import app.anime.model.Renderable;

/**
 * Wraps a PlayerSession as a Renderable; the session is fixed at construction.
 */
public class LayerHolder implements Renderable {
    public final PlayerSession layer;

    public LayerHolder(PlayerSession layer) {
        this.layer = layer;
    }
}
