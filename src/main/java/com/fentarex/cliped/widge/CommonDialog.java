/*
 * Builds a centered cancel/confirm dialog with an image, a main text and a secondary text. The
 * nested Builder gathers texts, two visibility flags and a callback, and build() hands the Builder
 * to the constructor. The constructor inflates the layout, finds the views, registers itself as
 * click handler for both button texts and applies the Builder values in bindData. A click on
 * either button reports to the listener and then dismisses the dialog.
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

/**
 * 公共dialog
 */
public class CommonDialog implements View.OnClickListener {
    private Dialog dialog = null;
    private CommonDialogListener listener = null;
    private TextView contentView;
    private ImageView imageView;
    private TextView subContentView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Creates and inflates the Dialog immediately, so the Builder's context must be able to host a
     * Dialog. Touching outside cancels it without calling the listener.
     */
    public CommonDialog(Builder builder) {
        dialog = new Dialog(builder.context, R.style.Common_Dialog);
        dialog.setContentView(R.layout.dialog_common_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        imageView = (ImageView) dialog.findViewById(R.id.dialog_common_iv_img);
        contentView = (TextView) dialog.findViewById(R.id.dialog_common_tv_content);
        subContentView = (TextView) dialog.findViewById(R.id.dialog_common_tv_sub_content);
        // Clicks are registered directly on the two TextViews, and onClick switches on exactly
        // these two ids.
        cancelView = (TextView) dialog.findViewById(R.id.dialog_common_tv_cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) dialog.findViewById(R.id.dialog_common_tv_confirm);
        confirmView.setOnClickListener(this);
        bindData(builder);
    }

    @Override
    public void onClick(View view) {
        // Only the two button views register this listener, so one of the first two cases always
        // runs. The listener is called before dismiss().
        switch (view.getId()) {
            case R.id.dialog_common_tv_cancel:
                listener.onCancel();
                break;
            case R.id.dialog_common_tv_confirm:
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
     * The image view only has its visibility changed here, never its content. Visibility is set
     * before the texts, and the secondary text is still filled in even when it is hidden.
     */
    private void bindData(Builder builder) {
        imageView.setVisibility(builder.imageVisibility);
        subContentView.setVisibility(builder.subContentVisibility);
        cancelView.setText(builder.cancelText);
        confirmView.setText(builder.confirmText);
        contentView.setText(builder.content);
        subContentView.setText(builder.subContent);
        listener = builder.listener;
    }

    /**
     * Only the cancel and confirm texts have defaults; content and subContent stay null until set,
     * and the listener stays null unless setListener is called.
     */
    public static class Builder {
        private Context context;
        private String cancelText = "取消";
        private String confirmText = "确定";
        private CharSequence content;
        private CharSequence subContent;
        /**
         * Both visibility fields default to 0, which is View.VISIBLE, so the image and the
         * secondary text show unless View.GONE or View.INVISIBLE is passed.
         */
        private int imageVisibility;
        private int subContentVisibility;
        private CommonDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Takes a View visibility constant, which bindData passes straight to the image view's
         * setVisibility.
         */
        public Builder setImageVisibility(int visibility) {
            this.imageVisibility = visibility;
            return this;
        }

        public Builder setSubContentVisibility(int visibility) {
            this.subContentVisibility = visibility;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setSubContent(CharSequence subContent) {
            this.subContent = subContent;
            return this;
        }

        public Builder setListener(CommonDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call constructs and inflates a separate dialog from the current Builder values.
         */
        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }

    /**
     * onCancel is called for the cancel text and onConfirm for the confirm text, each right before
     * the dialog closes.
     */
    public interface CommonDialogListener {
        void onCancel();

        void onConfirm();
    }
}
