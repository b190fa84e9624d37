/*
 * Centered two-button confirmation dialog built through a Builder: the builder collects texts and
 * a listener, build() passes itself to the constructor, and applyBuilder copies those values onto
 * the inflated views. Each button click reports to GoldCoinListener and then dismisses the dialog.
 * Tapping outside also closes it, without any callback.
 */
package com.fentarex.cliped.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentarex.cliped.basic.R;

public class GoldCoinDialog implements View.OnClickListener {
    private Dialog dialog = null;
    private TextView titleView;
    private TextView contentView;
    private TextView leftView;
    private TextView rightView;
    private GoldCoinListener listener = null;

    public GoldCoinDialog(Builder builder) {
        dialog = new Dialog(builder.context, R.style.Common_Dialog);
        dialog.setContentView(R.layout.dialog_gold_coin_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        titleView = (TextView) dialog.findViewById(R.id.dialog_gold_coin_tv_title);
        contentView = (TextView) dialog.findViewById(R.id.dialog_gold_coin_tv_content);
        leftView = (TextView) dialog.findViewById(R.id.dialog_gold_coin_tv_left);
        leftView.setOnClickListener(this);
        rightView = (TextView) dialog.findViewById(R.id.dialog_gold_coin_tv_right);
        rightView.setOnClickListener(this);
        // Runs last because it writes into the views looked up above; values set on the builder
        // after build() do not reach this dialog.
        applyBuilder(builder);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_gold_coin_tv_left) {
            listener.onLeft();
        } else if (id == R.id.dialog_gold_coin_tv_right) {
            listener.onRight();
        }
        // Dismissal follows every click, including any id not matched above, so the listener need
        // not close the dialog itself.
        dismiss();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface GoldCoinListener {
        void onLeft();

        void onRight();
    }

    private void applyBuilder(Builder builder) {
        leftView.setText(builder.leftText);
        rightView.setText(builder.rightText);
        titleView.setText(builder.title);
        contentView.setText(builder.content);
        // The listener comes only from the builder; the dialog has no setter for it, so it must be
        // supplied before build().
        this.listener = builder.listener;
    }

    public static class Builder {
        /**
         * These labels apply when the caller does not override them; title and content default to
         * empty text.
         */
        private String leftText = "暂不兑换";
        private String rightText = "确定解锁";
        private CharSequence title = "";
        private CharSequence content = "";
        private GoldCoinListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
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

        public Builder setListener(GoldCoinListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public GoldCoinDialog build() {
            return new GoldCoinDialog(this);
        }
    }
}
