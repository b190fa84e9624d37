/*
 * Shows one row per word, in a vertical list that is rebuilt whenever the words change. Each row
 * captures its index and word when built, so after the list changes updateWords must run again, or
 * taps report stale indexes. setMusicProgress maps audio progress to seconds and highlights the
 * row of the last word already started. The word actions stop playback before reporting.
 */
package com.dalmeren.view.textedit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmeren.func.entity.FrameTextWord;

import java.util.List;
import java.util.Locale;

/**
 * The words of a text animation on their timeline, one row each: tap a word to edit it, long-press
 * to select it, ▶ plays from it, + inserts after it, × deletes it. The row being heard is marked.
 */
public class TextEditView extends ScrollView {
    /**
     * Frame rate passed along with every play request.
     */
    private static final int FPS = 30;
    private final LinearLayout rows;
    private List<FrameTextWord> words;
    private float duration;
    private TextEditListener listener;
    /**
     * Index of the highlighted row. -1 means none.
     */
    private int current = -1;

    public TextEditView(Context context) {
        this(context, null);
    }

    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(TextEditListener listener) {
        this.listener = listener;
    }

    public void setWords(List<FrameTextWord> words, float duration) {
        // Duration is in seconds, because setMusicProgress multiplies it by a 0–1 progress and
        // compares the result with each word's start in seconds.
        this.duration = duration;
        updateWords(words);
    }

    public void updateWords(List<FrameTextWord> words) {
        this.words = words;
        rows.removeAllViews();
        // Resetting to -1 makes the next progress update repaint the highlight on the new rows.
        current = -1;
        for (int i = 0; i < words.size(); i++) {
            rows.addView(row(i, words.get(i)));
        }
    }

    /** progress: 0–1 of the audio; marks the word being heard. */
    public void setMusicProgress(float progress) {
        if (words == null) {
            return;
        }
        float seconds = progress * duration;
        int index = -1;
        for (int i = 0; i < words.size(); i++) {
            // Takes the last word whose start is not after the current time, which is the word
            // being heard when starts ascend. For example, starts 0, 1.5 and 3 with progress 0.5
            // of 4 s give 2 s and index 1.
            if (words.get(i).getStartTimeS() <= seconds) {
                index = i;
            }
        }
        // Rows are repainted and scrolled only when the highlighted word changes, not on every
        // progress tick.
        if (index != current) {
            current = index;
            for (int i = 0; i < rows.getChildCount(); i++) {
                rows.getChildAt(i).setBackgroundColor(i == index ? 0x33FFFFFF : Color.TRANSPARENT);
            }
            if (index >= 0) {
                smoothScrollTo(0, rows.getChildAt(index).getTop());
            }
        }
    }

    private View row(final int index, final FrameTextWord word) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView time = text(String.format(Locale.US, "%.1fs", word.getStartTimeS()));
        row.addView(time);
        TextView text = text(word.getText());
        text.setTextColor(word.isSelect() ? Color.YELLOW : Color.WHITE);
        text.setPadding(pad, 0, pad, 0);
        text.setOnClickListener(v -> action(TextEditListener.ACTION_EDIT, index, word));
        // Returning true consumes the long press, so it does not also fire the edit click.
        text.setOnLongClickListener(v -> {
            action(TextEditListener.ACTION_SELECT, index, word);
            return true;
        });
        row.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView play = text("▶");
        play.setOnClickListener(v -> {
            if (listener != null) {
                // Play reports the word's start straight away and does not call onPlaybackStopped
                // first, unlike the actions.
                listener.onPlaybackProgress(true, word.getStartTimeS(), FPS, word);
            }
        });
        row.addView(play);
        TextView insert = text(" + ");
        insert.setOnClickListener(v -> action(TextEditListener.ACTION_INSERT, index, word));
        row.addView(insert);
        TextView delete = text(" × ");
        delete.setOnClickListener(v -> action(TextEditListener.ACTION_DELETE, index, word));
        row.addView(delete);
        return row;
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.WHITE);
        return view;
    }

    private void action(int action, int index, FrameTextWord word) {
        if (listener != null) {
            // Playback is stopped before every edit, select, insert or delete is reported.
            listener.onPlaybackStopped();
            listener.onWordAction(action, index, word);
        }
    }
}
