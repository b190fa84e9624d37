/*
 * A plain Dialog tied to an activity; it adds no content or behaviour.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView.view.choice;

import android.app.Activity;
import android.app.Dialog;

/**
 * 更多设置的弹窗：倍速、亮度、音量
 */
public class ShowMoreDialog extends Dialog {
    public ShowMoreDialog(Activity activity) {
        super(activity);
    }
}
