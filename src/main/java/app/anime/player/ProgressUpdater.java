/*
 * Runnable that pushes one playback update into the player's UI: both time labels and a percentage
 * on the seek bar.
 */
package app.anime.player;

import com.dalmeren.anime.api.AnimePlayer;

public class ProgressUpdater implements Runnable{

    public final int duration, position;
    public final AnimePlayer player;

    public ProgressUpdater(AnimePlayer player, int duration, int position) {
        this.duration = duration;
        this.position = position;
        this.player = player;
    }

    @Override
    public void run() {
        // Counts are scaled by 33.333332 before formatting. For example, 90 gives 2999.99988,
        // which truncates to 2999.
        player.durationText.setText(player.formatTime((int)(duration * 33.333332F)));
        player.progressText.setText(player.formatTime((int)(position * 33.333332F)));
        // Float division gives a percentage, so position 45 of duration 90 sets the bar to 50.
        player.seekBar.setProgress((int) ((float) position / duration * 100.0F));
    }
}
