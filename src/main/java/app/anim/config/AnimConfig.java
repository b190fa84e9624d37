package app.anim.config;

import com.dalmeren.anime.entity.FrameText;

/** How one text item enters and leaves: its text, its frames and its motion. */
public class AnimConfig {
    public FrameText textStyle;
    /** First frame of the item. */
    public int delay;
    /** Frames of the entering motion. */
    public int duration;
    public boolean charByChar;
    /** -1 none, 0/1/2 flips about Y, X, or Y from the right. */
    public int flipMode = -1;
    /** 0 none, 1 turn in from below, 2 turn in beside the previous item. */
    public float turnMode;
    public float startScale = 1f;
    public float endScale = 1f;
    public float exitScale = 1f;
    /** 1 scales about the first line's centre, otherwise about the left edge. */
    public int scalePivot;
    public boolean autoFit;
    public boolean fadeIn;
    public boolean slideIn;
    public boolean slideUp;
    public boolean spin;
    public boolean overshoot;
    public boolean maskReveal;
    public boolean typewriter;
}
