/*
 * Shows a centered dialog with two text choices and a close icon. Builder collects the context,
 * the two labels and a ChoiceCallback, and build() hands it to the constructor. The constructor
 * inflates the layout, registers this object as the click listener on both labels and the icon,
 * and then copies the labels and callback in bind(). A tap on either label notifies the callback,
 * and every registered tap dismisses the dialog.
 */
package com.fentarex.cliped.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarex.cliped.R;

public class ChoiceDialog implements View.OnClickListener {

    private Dialog dialog = null;

    private ChoiceCallback callback = null;
    private TextView leftText;
    private TextView rightText;

    public ChoiceDialog(Builder builder) {
        dialog = new Dialog(builder.context, R.style.Common_Dialog);
        dialog.setContentView(R.layout.dialog_dyks_layout);
        // Touching outside closes the dialog without calling either callback method.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        leftText = dialog.findViewById(R.id.dialog_dyks_tv_ks);
        leftText.setOnClickListener(this);
        rightText = dialog.findViewById(R.id.dialog_dyks_tv_dy);
        rightText.setOnClickListener(this);

        ImageView iv = dialog.findViewById(R.id.dialog_dyks_iv_close);
        iv.setOnClickListener(this);

        // bind() must come after the findViewById calls, because it sets text on leftText and
        // rightText.
        bind(builder);
    }

    /**
     * The left label calls onLeftClick and the right label calls onRightClick. The close icon
     * matches no case, so it only reaches dismiss(). callback is used without a null check, so
     * setCallback is required whenever a label can be tapped.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.dialog_dyks_tv_ks:
                callback.onLeftClick();
                break;
            case R.id.dialog_dyks_tv_dy:
                callback.onRightClick();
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
        leftText.setText(builder.leftTitle);
        rightText.setText(builder.rightTitle);
        callback = builder.callback;
    }

    public interface ChoiceCallback {
        void onLeftClick();
        void onRightClick();
    }

    public static class Builder {

        private Context context;
        /**
         * These default labels are used when setLeftTitle or setRightTitle is not called.
         */
        private String leftTitle = "去快手";
        private String rightTitle = "去抖音";
        private CharSequence leftContent = "快来关注抖册官方帐号";
        private CharSequence rightContent = "有一种特效视频叫做抖册制造";
        private ChoiceCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftTitle(String leftTitle) {
            this.leftTitle = leftTitle;
            return this;
        }

        public Builder setRightTitle(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setLeftContent(CharSequence leftContent) {
            this.leftContent = leftContent;
            return this;
        }

        public Builder setRightContent(CharSequence rightContent) {
            this.rightContent = rightContent;
            return this;
        }

        public Builder setCallback(ChoiceCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each build() creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public ChoiceDialog build() {
            return new ChoiceDialog(this);
        }
    }
}
