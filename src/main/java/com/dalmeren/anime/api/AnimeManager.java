/*
 * Exposes one shared entry point that drives playback, music settings and video export for the
 * PlayerSession built by init. Every method except get, init and getContext first checks the
 * session, and most also check its player. They return silently when either is absent, so calls
 * made before init or after release do nothing. Music edits go both to the current Anime, which
 * combineVideo later reads, and to the session's player. The volume in force before muting is kept
 * so that unmuting can restore it.
 */
package com.dalmeren.anime.api;

import app.anime.player.ExportTask;
import app.anime.player.LayerHolder;
import app.anime.player.PlayerSession;
import app.video.render.ExportConfig;
import app.anime.engine.settings.AnimeSettings;
import app.anime.engine.util.FileHelper;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalmeren.anime.combine.CombineCallback;
import com.dalmeren.anime.entity.Anime;

@Keep
public class AnimeManager {
    public Context context;
    /**
     * Created eagerly when the class loads; get() always returns this same instance.
     */
    public static AnimeManager manager = new AnimeManager();
    public PlayerSession animeImpl;
    /**
     * Volume saved by the first mute; null means nothing is saved. It is cleared by init, by
     * setAnime when the Anime changes, and on unmute.
     */
    private Float unmutedMusicVolume;

    @Keep
    public void pause() {
        if (animeImpl == null) return;
        if (animeImpl.player == null) return;
        animeImpl.player.pause();
    }

    @Keep
    public void play() throws Exception {
        if (animeImpl == null) return;
        if (animeImpl.anime == null) {
            throw new Exception("anime is null，Please value ascribed Anime");
        }
        AnimeSettings animeSettings = animeImpl.animeSettings;
        if (animeSettings == null) {
            animeImpl.animeSettings = new AnimeSettings();
        }
        // The Anime and a fresh LayerHolder are assigned on every call, even when settings already
        // existed, so an Anime set since the last play is the one started.
        animeImpl.animeSettings.anime = animeImpl.anime;
        animeImpl.animeSettings.renderable = new LayerHolder(animeImpl);
        animeImpl.animeSettings.start();
    }

    @Keep
    public void setAnime(Anime anime) {
        if (animeImpl == null) return;
        // A different Anime drops the saved volume, so unmuting can't apply the previous Anime's
        // level to it.
        if (animeImpl.anime != anime) unmutedMusicVolume = null;
        animeImpl.anime = anime;
    }

    @Keep
    public void setMusic(String music) {
        if (animeImpl == null) return;
        if (animeImpl.player == null) return;
        Anime anime = animeImpl.anime;
        if (anime == null) return;
        anime.setMusicPath(music);
        animeImpl.player.setMusic(music);
    }

    @Keep
    public void setMusicOffset(int offset) {
        if (animeImpl == null) return;
        if (animeImpl.player == null) return;
        Anime anime = animeImpl.anime;
        if (anime == null) return;
        anime.setMusicOffset(offset);
        animeImpl.player.setMusic(offset);
    }

    @Keep
    public void setMusicMute(boolean mute) {
        if (animeImpl == null) return;
        if (animeImpl.player == null) return;
        Anime anime = animeImpl.anime;
        if (anime == null) return;
        // Example: with volume 0.8, mute saves 0.8 and sets 0. A second mute keeps 0.8 rather than
        // saving 0. Unmute restores 0.8 and clears the saved value. Unmuting with nothing saved
        // leaves the volume as it is.
        if (mute) {
            if (unmutedMusicVolume == null) unmutedMusicVolume = anime.getMusicVolume();
            anime.setMusicVolume(0f);
        } else if (unmutedMusicVolume != null) {
            anime.setMusicVolume(unmutedMusicVolume);
            unmutedMusicVolume = null;
        }
        animeImpl.player.setMusicMute(mute);
    }

    @Keep
    public static AnimeManager get() {
        return manager;
    }

    @Keep
    public void init(Context context, AnimePlayer animePlayer) throws Exception {
        this.context = context;
        unmutedMusicVolume = null;
        animeImpl = new PlayerSession(context,animePlayer);
    }

    @Keep
    public Context getContext() {
        return context;
    }

    @Keep
    public void resume() {
        if (animeImpl == null) return;
        if (animeImpl.player == null) return;
        animeImpl.player.refresh();
    }

    @Keep
    public void combineVideo(CombineCallback callback) {
        if (animeImpl == null) return;
        FileHelper.init(animeImpl.context);
        animeImpl.prepareExport();
        Anime anime = animeImpl.anime;
        ExportConfig config = new ExportConfig(anime.getWidth(), anime.getHeight());
        config.outputPath = anime.getVideoPath();
        config.duration = anime.getDuration();
        anime.getCoverPath();
        config.audioPath = anime.getAudioPath();
        // The audio track is taken whole: duration and end time both equal the Anime duration, and
        // it starts at 0.
        config.audioDuration = anime.getDuration();
        config.audioEndTime = anime.getDuration();
        config.audioStartTime = 0.0f;
        config.audioVolume = anime.getAudioVolume();
        config.musicPath = anime.getMusicPath();
        anime.getDuration();
        config.musicOffset = anime.getMusicOffset();
        config.musicVolume = anime.getMusicVolume();
        config.backgroundVideoPath = anime.getBackgroundVideoPath();
        // Export runs on its own thread, so this method returns at once; results reach the caller
        // through the callback handed to ExportTask.
        new Thread(new ExportTask(animeImpl, config, callback)).start();
    }

    @Keep
    public void release() {
        if (animeImpl == null) return;
        if (animeImpl.player == null) return;
        animeImpl.player.release();
        // Clearing the player turns pause, resume and the music setters into no-ops until init
        // builds a new session.
        animeImpl.player = null;
    }
}
