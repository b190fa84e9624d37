/*
 * Makes one label per entry of AppState.fonts at construction time, showing each font that already
 * exists on disk in its own typeface. A tap on an existing font goes straight to the callback. A
 * missing one first opens a download confirmation, and its confirm handler then passes the font
 * on.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeren.config.StoragePaths;
import com.dalmeren.func.dialog.DownloadConfirmDialog;
import com.dalmeren.func.entity.TextFont;

import app.data.AppState;

/** The fonts known to the app; a tap (after downloading a missing font file) hands it to the callback. */
public class TextFontView extends HorizontalScrollView {
    private OnFontSelectListener callback;

    public TextFontView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The list is read once here, so fonts added to AppState.fonts later do not appear until
        // the view is rebuilt.
        for (final TextFont font : AppState.fonts) {
            TextView item = new TextView(context);
            item.setText(font.getTitle());
            item.setTextColor(Color.WHITE);
            item.setPadding(pad, pad, pad, pad);
            // Missing fonts keep the default typeface, since there is no file to load.
            if (font.isExist()) {
                item.setTypeface(StoragePaths.loadTypeface(font.getPath()));
            }
            item.setOnClickListener(v -> select(font));
            row.addView(item);
        }
        addView(row);
    }

    private void select(final TextFont font) {
        if (font.isExist()) {
            if (callback != null) {
                callback.onFontSelected(font);
            }
            return;
        }
        // The callback field is read when the download is confirmed, not when the dialog opens, so
        // a callback set in between is the one used.
        new DownloadConfirmDialog(getContext(), new DownloadConfirmDialog.DownloadCallback() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onFontSelected(font);
                }
            }

            @Override
            public void onCancel() {
            }
        }).create().setSource(font.getPath(), font.getDownloadUrl()).setMessage("字体下载中...").show();
    }

    public void setCallback(OnFontSelectListener callback) {
        this.callback = callback;
    }

    public interface OnFontSelectListener {
        void onFontSelected(TextFont font);
    }
}
