package com.dalmeren.view;

import android.content.Context;
import android.util.AttributeSet;

/** The seek bar standing on its side that moves the video up and down in the story editor. */
public class VerticalSeekBar extends com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
