/*
 * Builds a horizontal player control bar in code, with text buttons, a stretching seek bar and a
 * time label. Callers reach the child views through the public fields and push state in through
 * setPlaying and setProgress.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 播放器的控制栏：返回、播放/暂停、进度、更多、全屏
 */
public class ControlView extends LinearLayout {
    public final TextView backView;
    public final TextView playView;
    public final SeekBar seekBar;
    public final TextView timeView;
    public final TextView moreView;
    public final TextView screenModeView;

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public ControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The value is ARGB: black at alpha 0x66, so the video shows through the bar.
        setBackgroundColor(0x66000000);
        backView = addText(context, "<");
        playView = addText(context, "||");
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 makes the seek bar fill whatever width the text views leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = addText(context, "00:00/00:00");
        moreView = addText(context, "...");
        screenModeView = addText(context, "[ ]");
    }

    private TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 8 dp converted to pixels, so density 2.0 gives 16 px of padding on each side.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view);
        return view;
    }

    public void setPlaying(boolean playing) {
        playView.setText(playing ? "||" : ">");
    }

    public void setProgress(int positionMs, int durationMs) {
        // A negative duration becomes a max of 0, and ProgressBar clamps the position into 0..max.
        seekBar.setMax(Math.max(durationMs, 0));
        seekBar.setProgress(positionMs);
        timeView.setText(format(positionMs) + "/" + format(durationMs));
    }

    private static String format(int ms) {
        // Negative input shows as 00:00, and 125500 ms gives 125 s, printed 02:05. Minutes are not
        // capped, so one hour prints as 60:00.
        int s = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
