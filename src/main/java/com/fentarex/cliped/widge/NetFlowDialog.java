/*
 * Shows a centered dialog that lets the user pause or continue playback, with a checkbox to skip
 * this prompt. Builder supplies the title, message, both button labels and a NetFlowCallback, with
 * defaults for all texts. The constructor inflates the layout and wires the pause button, the play
 * button and the skip row; bind() then copies the texts and the callback. Pause or play reports
 * the checkbox state to the callback and closes the dialog, while the skip row only toggles the
 * checkbox.
 */
package com.fentarex.cliped.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentarex.cliped.R;

public class NetFlowDialog implements View.OnClickListener {

    private Dialog dialog = null;

    private TextView pauseText;
    private TextView playingText;

    private CheckBox skipCheckBox;

    private NetFlowCallback callback = null;
    private TextView titleText;
    private TextView contentText;

    public NetFlowDialog(Builder builder) {
        dialog = new Dialog(builder.context, R.style.Common_Dialog);
        dialog.setContentView(R.layout.dialog_use_net_flow_layout);
        // Outside touches close the dialog without calling the callback, so neither onPause nor
        // onPlay is reported in that case.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        titleText = dialog.findViewById(R.id.dialog_net_flow_tv_title);
        contentText = dialog.findViewById(R.id.dialog_net_flow_tv_content);

        LinearLayout llSkip = dialog.findViewById(R.id.dialog_net_flow_ll_skip);
        skipCheckBox = dialog.findViewById(R.id.dialog_net_flow_cb_skip);
        // The click listener sits on the surrounding row; the CheckBox itself is given no listener
        // here.
        llSkip.setOnClickListener(this);

        pauseText = dialog.findViewById(R.id.dialog_net_flow_tv_pause);
        pauseText.setOnClickListener(this);
        playingText = dialog.findViewById(R.id.dialog_net_flow_tv_playing);
        playingText.setOnClickListener(this);

        bind(builder);
    }

    /**
     * skip is read at click time, so it includes any toggles made before. The row case returns
     * early and keeps the dialog open, while both buttons fall through to dismiss(). callback has
     * no null check, so setCallback is required before a button is tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_net_flow_tv_pause:
                callback.onPause(skipCheckBox.isChecked());
                break;
            case R.id.dialog_net_flow_ll_skip:
                skipCheckBox.setChecked(!skipCheckBox.isChecked());
                return;
            case R.id.dialog_net_flow_tv_playing:
                callback.onPlay(skipCheckBox.isChecked());
                break;
            default:
                break;
        }

        dismiss();
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private void bind(Builder builder) {
        pauseText.setText(builder.pauseLabel);
        playingText.setText(builder.playLabel);
        titleText.setText(builder.title);
        contentText.setText(builder.content);
        callback = builder.callback;
    }

    public interface NetFlowCallback {
        void onPause(boolean skip);
        void onPlay(boolean skip);
    }

    public static class Builder {

        private Context context;
        /**
         * These default texts are replaced by the matching Builder setters.
         */
        private String pauseLabel = "暂停播放";
        private String playLabel = "继续播放";
        private CharSequence title = "正在使用数据网络";
        private CharSequence content = "非wifi情况下观看视频会产生较大流量，是否继续使用？";
        private NetFlowCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPauseLabel(String pauseLabel) {
            this.pauseLabel = pauseLabel;
            return this;
        }

        public Builder setPlayLabel(String playLabel) {
            this.playLabel = playLabel;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCallback(NetFlowCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each build() makes a fresh dialog, so the skip checkbox starts from the layout's initial
         * state every time.
         */
        public NetFlowDialog build() {
            return new NetFlowDialog(this);
        }
    }
}
