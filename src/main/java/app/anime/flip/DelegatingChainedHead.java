package app.anime.flip;

import app.anim.flip.ChainedDrawable;
import app.anim.flip.DelegatingDrawable;

/** Head of a chain of text items: each new item becomes its next and draws the earlier ones. */
public class DelegatingChainedHead extends DelegatingDrawable {

    public DelegatingChainedHead(int delay, int width, int height, int frameCount, ChainedDrawable delegate) {
        super(delay, width, height, frameCount, delegate);
    }
}
