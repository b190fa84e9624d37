/*
 * Player view that reports to its VideoPlayerManager when it is prepared, and asks the manager to
 * retry when its play state becomes 5.
 */
package app.anime.player;

import android.content.Context;

public class RetryingPlayerView extends VideoPlayerManager.PlayerView {

    public final VideoPlayerManager owner;
    public RetryingPlayerView(VideoPlayerManager owner, Context context) {
        // PlayerView is an inner class, so it must be built through an enclosing
        // VideoPlayerManager instance.
        owner.super(context);
        this.owner = owner;
    }
    @Override
    public synchronized void onPrepared() {
        super.onPrepared();
        owner.onVideoPrepared();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == 5) {
            owner.retryPlayback();
        }
    }
}
