package com.dalmeren.func.dialog;

import android.app.Dialog;
import android.content.Context;

/** The dialog holding the word editor of TextAnimeEditActivity. */
public class WordEditDialog extends Dialog {

    public WordEditDialog(Context context, int theme) {
        super(context, theme);
    }
}
