/*
 * A plain VideoView subclass; the two constructors let it be created from code and inflated from
 * layout XML.
 */
package com.dalmeren.func.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video player of the subtitle editor. */
public class ZVideoView extends VideoView {

    public ZVideoView(Context context) {
        super(context);
    }

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
