/*
 * Builds an AlertDialog in code with fields for text, size (seek bar) and colour (TextColorView)
 * plus an "apply to all" box. Nothing is written to the word until the positive button runs. A
 * non-null source is then changed in place before the listener is called.
 */
package com.dalmeren.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dalmeren.func.entity.FrameTextWord;

/** Edits a word's text, size and colour; "all" asks to apply the style to every word. */
public class TextEditDialog {
    private final AlertDialog dialog;

    public TextEditDialog(Activity activity, FrameTextWord source, OnTextEditListener listener) {
        // A null source is replaced by a new FrameTextWord, so the listener always receives a
        // non-null word.
        final FrameTextWord word = source != null ? source : new FrameTextWord();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText edit = new EditText(activity);
        edit.setText(word.getText());
        content.addView(edit);
        final SeekBar size = new SeekBar(activity);
        size.setMax(60);
        // The SeekBar keeps progress within 0 to 60, so a larger stored size shows as 60.
        size.setProgress(word.getTextSize());
        content.addView(size);
        // A one-element array lets the colour callback lambda update the choice. It starts as the
        // word's current colour.
        final String[] color = {word.getTextColor()};
        TextColorView colors = new TextColorView(activity);
        colors.setCallback(c -> {
            color[0] = c;
            // Previews the chosen colour on the text field itself.
            edit.setTextColor(Color.parseColor(c));
        });
        content.addView(colors);
        final CheckBox all = new CheckBox(activity);
        all.setText("应用到全部");
        content.addView(all);
        dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    word.setText(edit.getText().toString());
                    // A progress of 0 is stored as 1.
                    word.setTextSize(Math.max(1, size.getProgress()));
                    // The colour is written only when one is known, so a word without a colour
                    // keeps none unless a swatch was tapped.
                    if (color[0] != null) {
                        word.setTextColor(color[0]);
                    }
                    if (listener != null) {
                        listener.onTextEdited(word, all.isChecked());
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnTextEditListener {
        void onTextEdited(FrameTextWord word, boolean isAll);
    }
}
