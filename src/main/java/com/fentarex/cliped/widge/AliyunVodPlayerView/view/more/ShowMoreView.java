/*
 * Inflates the more-settings layout into this vertical layout and seeds the speed radio group and
 * the brightness and volume seek bars from a ShowMoreState. Nothing is written back to the state
 * here; callers react to changes through the three listener setters.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView.view.more;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.fentarex.cliped.R;

/**
 * 更多设置：倍速、亮度、音量
 */
public class ShowMoreView extends LinearLayout {
    private final RadioGroup speedGroup;
    private final SeekBar lightSeek;
    private final SeekBar voiceSeek;

    /**
     * A separate subtype for each seek bar lets the two setters take distinct listener types.
     */
    public interface OnLightSeekChangeListener extends SeekBar.OnSeekBarChangeListener {
    }

    public interface OnVoiceSeekChangeListener extends SeekBar.OnSeekBarChangeListener {
    }

    public ShowMoreView(Activity activity, ShowMoreState state) {
        super(activity);
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated views as children of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(activity).inflate(R.layout.alivc_dialog_more, this, true);
        speedGroup = findViewById(R.id.rg_speed);
        lightSeek = findViewById(R.id.seekbar_light);
        voiceSeek = findViewById(R.id.seekbar_voice);
        SpeedValue speed = state.getSpeed();
        // Any speed not listed here, One included, checks the normal-speed button.
        speedGroup.check(speed == SpeedValue.OneQuartern ? R.id.rb_speed_onequartern
                : speed == SpeedValue.OneHalf ? R.id.rb_speed_onehalf
                : speed == SpeedValue.Twice ? R.id.rb_speed_twice : R.id.rb_speed_normal);
        // These values are used as raw progress, so they need to be in the seek bars' range
        // already.
        lightSeek.setProgress(state.getScreenBrightness());
        voiceSeek.setProgress(state.getVolume());
    }

    public void setOnSpeedCheckedChangedListener(RadioGroup.OnCheckedChangeListener listener) {
        speedGroup.setOnCheckedChangeListener(listener);
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        lightSeek.setOnSeekBarChangeListener(listener);
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        voiceSeek.setOnSeekBarChangeListener(listener);
    }
}
