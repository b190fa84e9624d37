/*
 * Centered two-button dialog, built like the gold-coin dialog but with its own layout, that
 * reports button taps to LackDialogListener. The Builder holds texts and the listener; build()
 * hands itself to the constructor, which finds the views and then copies builder values onto them.
 * After construction only setLeftVisible can change the dialog, hiding or restoring the left
 * button.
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

public class GoldCoinLackDialog implements View.OnClickListener {
    private Dialog dialog = null;
    private TextView titleView;
    private TextView contentView;
    private TextView leftView;
    private TextView rightView;
    private LackDialogListener listener = null;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The lack layout uses the same view ids as the gold-coin layout, so these ids are matched
        // here too.
        if (id == R.id.dialog_gold_coin_tv_left) {
            listener.onLeft();
        } else if (id == R.id.dialog_gold_coin_tv_right) {
            listener.onRight();
        }
        // Every click ends with dismiss, after the listener callback has run.
        dismiss();
    }

    public GoldCoinLackDialog(Builder builder) {
        dialog = new Dialog(builder.context, R.style.Common_Dialog);
        dialog.setContentView(R.layout.dialog_gold_coin_lack_layout);
        // Outside taps close the dialog without notifying the listener.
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
        // Must come after the view lookups, because it sets text on those views.
        applyBuilder(builder);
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

    private void applyBuilder(Builder builder) {
        leftView.setText(builder.leftText);
        rightView.setText(builder.rightText);
        titleView.setText(builder.title);
        contentView.setText(builder.content);
        this.listener = builder.listener;
    }

    public static class Builder {
        /**
         * These labels are the defaults whenever setLeftText or setRightText is not called.
         */
        private String leftText = "暂不兑换";
        private String rightText = "确定解锁";
        private CharSequence title = "";
        private CharSequence content = "";
        private LackDialogListener listener;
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

        public Builder setListener(LackDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builder values are read once here; later builder changes do not affect the built dialog.
         */
        public GoldCoinLackDialog build() {
            return new GoldCoinLackDialog(this);
        }
    }

    public interface LackDialogListener {
        void onLeft();

        void onRight();
    }

    public void setLeftVisible(boolean isVisible) {
        // GONE also frees the button's layout space, unlike INVISIBLE; pass true to show it again.
        leftView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
