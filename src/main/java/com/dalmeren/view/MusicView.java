/*
 * Provides a panel for picking background music, setting its volume and choosing the second at
 * which it starts, with playback through the shared AudioPlayer. While attached, the view listens
 * on the default EventBus, and a MUSIC_SELECTED event replaces the current Music and calls
 * refreshMusic. refreshMusic updates the views and starts playback from the stored offset. The
 * volume slider and the timeline scroll write straight into the current Music object. The apply
 * button hands that object to the callback.
 */
package com.dalmeren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalmeren.config.AudioPlayer;
import com.dalmeren.event.EventMessage;
import com.dalmeren.func.R;
import com.dalmeren.func.entity.Music;
import com.dalmeren.func.music.MusicSelectActivity;
import com.dalmeren.view.scale.HorizontalScaleScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicView extends LinearLayout {

    private Context context;
    /**
     * The field starts as an empty Music, so getPath can be called from the apply button before
     * any music is set.
     */
    private Music music = new Music();
    private OnMusicApplyListener callback;
    private TextView nameText, percentText;
    private View musicLayout, titleLayout;
    private SeekBar voiceSeekBar;
    private HorizontalScaleScrollView scaleView;

    public MusicView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the subscription tied to the
        // time the view is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also releases the shared player, so music started here stops when the panel
        // leaves the window.
        AudioPlayer.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. The current music is replaced by the one
     * stored under "music" in the event bundle, and the music screens are closed (FINISH).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == EventMessage.MUSIC_SELECTED) {
            music = (Music) eventMessage.getData().getSerializable("music");
            refreshMusic();
            EventBus.getDefault().post(new EventMessage(EventMessage.FINISH));
        }
    }

    public void setCallback(OnMusicApplyListener callback) {
        this.callback = callback;
    }

    public void setMusic(Music music) {
        this.music = music;
        refreshMusic();
    }

    private void refreshMusic() {
        // With no music or an empty path, the panel hides its music parts and returns before
        // anything is played.
        if (music == null ||
                TextUtils.isEmpty(music.getPath())) {
            musicLayout.setVisibility(GONE);
            scaleView.setVisibility(GONE);
            titleLayout.setVisibility(GONE);
            return;
        }
        // The volume is stored as a fraction and the slider works in percent. For example, 0.5
        // becomes 50, which also refreshes the percent label through the slider listener.
        voiceSeekBar.setProgress((int) (music.getMusicVolume() * 100));
        musicLayout.setVisibility(VISIBLE);
        scaleView.setVisibility(VISIBLE);
        nameText.setText(music.getName());
        // The duration comes back in milliseconds and the scale works in seconds. For example,
        // 185000 gives a range from 0 to 185.0.
        int musicDuration = AudioPlayer.getInstance().getDurationOf(music.getPath());
        scaleView.setRange(0,
                musicDuration / 1000F, 0);
        scaleView.scrollToPosition(music.getPosition());
        titleLayout.setVisibility(VISIBLE);
        if (music != null && !TextUtils.isEmpty(music.getPath())) {
            // The stored position is in seconds and the player takes milliseconds, so 12 becomes
            // 12000.
            AudioPlayer.getInstance().playFrom(music.getPath(), music.getPosition() * 1000);
        }
    }

    public MusicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_text_music, this);
        musicLayout = findViewById(R.id.musicLayout);
        nameText = findViewById(R.id.musicNameText);
        percentText = findViewById(R.id.musicPercentText);
        voiceSeekBar = findViewById(R.id.musicVoiceSeekbar);
        titleLayout = findViewById(R.id.titleLayout);
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress as a percent, for example 75 becomes "75%". It also runs
                // when refreshMusic sets the progress from code.
                percentText.setText(String.format("%d%%", progress));
                if (music != null) {
                    music.setMusicVolume(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        scaleView = findViewById(R.id.musicScaleView);
        // A 60-second range is used until refreshMusic sets the real duration of the track.
        scaleView.setRange(0, 60, 0);
        scaleView.setScrollListener(position -> updatePosition(position));
        scaleView.setOnScrollFinishListener(() -> playCurrentMusic());
        findViewById(R.id.selectMusicText).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicSelectActivity.start(MusicView.this.context);
            }
        });
        findViewById(R.id.musicApplyText).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply does nothing unless a track with a path has been chosen.
                if (callback != null && !TextUtils.isEmpty(music.getPath())) {
                    callback.onMusicApply(music);
                }
            }
        });
    }

    /**
     * The timeline offset is kept in whole seconds, the same unit playCurrentMusic multiplies by
     * 1000.
     */
    private void updatePosition(int position) {
        // 时间线偏移
        music.setPosition(position);
    }

    /**
     * When the scroll finishes, playback starts first if nothing is playing, and then seeks to the
     * chosen second. Seeking happens even when the player was already playing.
     */
    private void playCurrentMusic() {
        if (!AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().play(music.getPath());
        }
        AudioPlayer.getInstance().seekTo(music.getPosition() * 1000);
    }

    public interface OnMusicApplyListener {
        void onMusicApply(Music music);
    }
}
