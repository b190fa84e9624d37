/*
 * Yes/no AlertDialog that reports the answer through a ConfirmListener. The positive button
 * reports true; the negative button and a cancel (back or a tap outside) report false. Button
 * labels default to 确定 and 取消, and the chainable setters replace them. The many set methods are
 * aliases for the two button setters.
 */
package com.dalmeren.func.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** A yes/no question; the listener gets the dialog and whether it was confirmed (back counts as no). */
public class ConfirmDialog extends AlertDialog {
    private final ConfirmListener listener;

    public ConfirmDialog(Context context, String message, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setMessage(message);
        // Default labels; later setter calls rebuild the button with the new text.
        setPositiveText("确定");
        setNegativeText("取消");
        // A cancel counts as a "no" answer, so the listener hears of every way the dialog closes.
        setOnCancelListener(dialog -> answer(false));
    }

    /**
     * A null listener is allowed; the answer is then dropped.
     */
    private void answer(boolean confirm) {
        if (listener != null) {
            listener.onConfirm(this, confirm);
        }
    }

    public ConfirmDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        // Setting the button again replaces the earlier label and handler.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> answer(true));
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> answer(false));
        return this;
    }

    /**
     * setPositiveButton, setConfirmText, setNegativeButton and setCancelText only forward to the
     * two text setters.
     */
    public ConfirmDialog setPositiveButton(String text) {
        return setPositiveText(text);
    }

    public ConfirmDialog setNegativeButton(String text) {
        return setNegativeText(text);
    }

    public ConfirmDialog setConfirmText(String text) {
        return setPositiveText(text);
    }

    public ConfirmDialog setCancelText(String text) {
        return setNegativeText(text);
    }

    /**
     * Receives the dialog itself, so the callback can dismiss it or read from it.
     */
    public interface ConfirmListener {
        void onConfirm(Dialog dialog, boolean confirm);
    }
}
