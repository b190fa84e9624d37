package app.anime.player;

/** The party a PlayerRenderer reports its play status and progress to. */
public interface PlaybackHost {
}
