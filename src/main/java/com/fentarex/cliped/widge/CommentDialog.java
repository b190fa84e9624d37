/*
 * Builds and shows a centered two-button dialog. The nested Builder collects the button texts, the
 * body text and a callback, and build() passes the Builder to the constructor. The constructor
 * inflates the layout, sends clicks on the cancel area, the confirm area and the close icon to
 * this object's onClick, then copies the Builder values into the views through bindData. Each
 * click notifies the listener where a case applies and then dismisses the dialog.
 */
package com.fentarex.cliped.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentarex.cliped.R;

/**
 * 评论dialog
 */
public class CommentDialog implements View.OnClickListener {
    /**
     * Created once in the constructor and never replaced; show and dismiss only act on it while it
     * is non-null.
     */
    private Dialog dialog = null;
    private CommentDialogListener listener = null;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * The Dialog is created and inflated here, so the Builder's context must be one a Dialog can
     * be shown from. Touching outside the dialog cancels it without any listener call.
     */
    public CommentDialog(Builder builder) {
        dialog = new Dialog(builder.context, R.style.Common_Dialog);
        dialog.setContentView(R.layout.dialog_comment_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        contentView = (TextView) dialog.findViewById(R.id.dialog_comment_tv_content);
        // Clicks are taken on the surrounding LinearLayouts rather than on the TextViews, so the
        // whole button area responds, and onClick matches these layout ids.
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.dialog_comment_ll_cancel);
        cancelView = (TextView) dialog.findViewById(R.id.dialog_comment_tv_cancel);
        cancelLayout.setOnClickListener(this);
        LinearLayout confirmLayout = (LinearLayout) dialog.findViewById(R.id.dialog_comment_ll_confirm);
        confirmView = (TextView) dialog.findViewById(R.id.dialog_comment_tv_confirm);
        confirmLayout.setOnClickListener(this);
        // The close icon has no case in onClick, so clicking it only dismisses the dialog and does
        // not notify the listener.
        ImageView close = (ImageView) dialog.findViewById(R.id.dialog_comment_iv_close);
        close.setOnClickListener(this);
        bindData(builder);
    }

    @Override
    public void onClick(View view) {
        // Cancel and confirm each call the listener first; every path, including the close icon,
        // then reaches dismiss().
        switch (view.getId()) {
            case R.id.dialog_comment_ll_cancel:
                listener.onCancel();
                break;
            case R.id.dialog_comment_ll_confirm:
                listener.onConfirm();
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * 显示
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 消失
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs once from the constructor after all views are found, so changing the Builder afterwards
     * does not change an already built dialog.
     */
    private void bindData(Builder builder) {
        cancelView.setText(builder.negativeText);
        confirmView.setText(builder.positiveText);
        contentView.setText(builder.content);
        listener = builder.listener;
    }

    /**
     * Every text field starts with a preset value, so only the context is required; the listener
     * has no default and stays null unless setListener is called.
     */
    public static class Builder {
        private Context context;
        private String negativeText = "吐个槽";
        private String positiveText = "点个赞";
        private CharSequence content = "你觉得抖册APP怎么样？如果还行就为我点个赞吧";
        private CommentDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setListener(CommentDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call constructs and inflates a new dialog; call show() on the result to display it.
         */
        public CommentDialog build() {
            return new CommentDialog(this);
        }
    }

    /**
     * onCancel fires for the cancel area and onConfirm for the confirm area, each just before the
     * dialog is dismissed.
     */
    public interface CommentDialogListener {
        void onCancel();

        void onConfirm();
    }
}
