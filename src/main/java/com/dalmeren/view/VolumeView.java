/*
 * Debounces a volume slider into message 2 on a handler that is supplied later, carrying the
 * progress divided by 100 as a Float. Each user move drops any pending message 2 and posts a new
 * one 300 ms later, so only the final value of a quick drag gets through. BackgroundPickerView
 * uses message 1 the same way, so both can share one handler without cancelling each other.
 */
package com.dalmeren.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.func.R;

public class VolumeView extends FrameLayout {

    private Context context;
    private SeekBar seekBar;

    private Handler handler;
    private int progress;

    public VolumeView(@NonNull Context context) {
        this(context, null);
    }

    public VolumeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_text_volume, this);

        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // removeMessages(2) removes only messages with that code, so pending messages
                    // of other kinds on the same handler are kept.
                    handler.removeMessages(2);
                    handler.sendMessageDelayed(handler.obtainMessage(2, progress / 100F), 300);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * This must be called before the user can drag the slider, because the listener uses handler
     * directly. Setting the progress here reports fromUser as false and posts nothing.
     */
    public void attachHandler(Handler handler, int progress) {
        this.handler = handler;
        this.progress = progress;
        seekBar.setProgress(this.progress);
    }
}
