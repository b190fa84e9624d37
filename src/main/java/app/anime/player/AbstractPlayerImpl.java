package app.anime.player;

import android.content.Context;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/**
 * The player engine VideoPlayerManager hands to its view: the MediaPlayer back end of AbstractPlayer.
 */
public class AbstractPlayerImpl extends AbstractPlayer {

    public AbstractPlayerImpl(Context context) {
        super(context);
    }
}
