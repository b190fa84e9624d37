/*
 * Holds the context, player, anime and settings shared by one player run, and refuses to build
 * without a context or a player. Stopping and preparing an export both pause the player.
 */
package app.anime.player;

import app.anime.engine.settings.AnimeSettings;

import android.content.Context;

import com.dalmeren.anime.api.AnimePlayer;
import com.dalmeren.anime.entity.Anime;

public class PlayerSession implements SessionCallback{

    public AnimeSettings animeSettings;
    public AnimePlayer player;
    public Context context;
    public Anime anime;

    /**
     * Throws a plain Exception when context or player is null, so a session always starts with
     * both set.
     */
    public PlayerSession(Context context, AnimePlayer player) throws Exception {
        this.context = context;
        this.player = player;
        if(context == null)
            throw new Exception("context is null，Please perform the init method");
        if(player == null)
            throw new Exception("animePlayer is null，Please value ascribed AnimePlayer");
    }

    public void stop(){
        if(player != null)
            player.pause();
    }

    public void prepareExport() {
        if (player != null)
            player.pause();
    }
}
