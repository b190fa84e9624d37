/*
 * Turns an Anime's frames into AnimConfig text items on a 30 fps timeline and passes them to the
 * player. start() walks the frames in order and times each text item from its own play time to the
 * next frame's play time. It then picks the item's motion by the anime's template id. anime must
 * be set before start(), and frameCount() returns 0 without it.
 */
package app.anime.engine.settings;

import java.util.ArrayList;
import java.util.List;

import app.anim.config.AnimConfig;
import app.anim.flip.Renderable;
import app.anime.player.LayerHolder;

import com.dalmeren.anime.entity.Anime;
import com.dalmeren.anime.entity.Frame;

/** Timeline of an anime at 30 frames a second: its text items as AnimConfigs, and the start of playback. */
public class AnimeSettings {
    public static final int FPS = 30;
    private static final int ENTER_FRAMES = 12;

    public Anime anime;
    public Renderable renderable;
    public List<AnimConfig> configs;

    public int frameCount() {
        // Converts seconds to frames, truncated and at least 1 while an anime is set: 2.5 s gives
        // 75 frames, and 0.01 s gives 1.
        return anime == null ? 0 : Math.max(1, (int) (anime.getDuration() * FPS));
    }

    public float getTotalFrames() {
        return frameCount();
    }

    /** Builds the text items from the anime's frames and loads them into the session's player. */
    public void start() {
        configs = new ArrayList<>();
        List<Frame> frames = anime.getFrames();
        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);
            if (frame.getFrameText() == null) {
                continue;
            }
            int start = (int) (frame.getPlayTime() * FPS);
            // A frame without text is skipped, but its play time still ends the previous item's
            // span. The last item runs to the end of the timeline.
            int next = i + 1 < frames.size() ? (int) (frames.get(i + 1).getPlayTime() * FPS) : frameCount();
            AnimConfig config = new AnimConfig();
            config.textStyle = frame.getFrameText();
            config.delay = start;
            // The entering motion is capped at 12 frames and at the item's span, with a floor of
            // 1. A 5-frame span gives 5, a 40-frame span gives 12, and a zero or negative span
            // gives 1.
            config.duration = Math.max(1, Math.min(ENTER_FRAMES, next - start));
            applyTemplate(config, anime.getTemplateId(), i, next - start);
            configs.add(config);
        }
        // Without a LayerHolder whose player is set, configs are built but nothing is loaded.
        if (renderable instanceof LayerHolder) {
            LayerHolder holder = (LayerHolder) renderable;
            if (holder.layer.player != null) {
                holder.layer.player.loadAnime(this);
            }
        }
    }

    private static void applyTemplate(AnimConfig config, int templateId, int index, int frames) {
        // Template 1 cycles flip modes 0, 1, 2 by item index. Template 3 alternates turn modes 1
        // and 2. Template 2 stretches the char-by-char entry over the whole span. Any other id
        // falls back to slide-up with fade.
        switch (templateId) {
            case 1:
                config.flipMode = index % 3;
                config.fadeIn = true;
                break;
            case 2:
                config.charByChar = true;
                config.duration = Math.max(1, frames);
                break;
            case 3:
                config.turnMode = index % 2 + 1;
                config.autoFit = true;
                break;
            case 4:
                config.startScale = 0.3f;
                config.overshoot = true;
                config.scalePivot = 1;
                config.exitScale = 0.8f;
                break;
            case 5:
                config.typewriter = true;
                // The typewriter takes 3 frames per character, capped at the span. A 4-character
                // text in a 30-frame span gets 12 frames.
                config.duration = Math.max(1, Math.min(frames, config.textStyle.getText().length() * 3));
                break;
            case 6:
                config.maskReveal = true;
                break;
            case 7:
                config.spin = true;
                config.startScale = 0.1f;
                break;
            default:
                config.slideUp = true;
                config.fadeIn = true;
                config.autoFit = true;
                break;
        }
    }
}
