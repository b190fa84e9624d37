/*
 * Extends FrameText with millisecond timing, a snippet id, and select and adaptive flags, and
 * builds words from recognised speech. convertToFrameText turns each AudioConvertText into a word
 * by copying its text and begin and end times. The seconds getters are derived from the
 * millisecond fields, so only the millisecond values are stored.
 */
package com.dalmeren.func.entity;

import com.dalmeren.anime.entity.FrameText;

import java.util.ArrayList;
import java.util.List;

/** A word (sentence) of a text animation or a subtitle: its text and style, and when it is shown (ms). */
public class FrameTextWord extends FrameText {
    private int startTimeMs;
    private int endTimeMs;
    private long snippetId;
    private boolean select;
    private boolean adaptive;

    /** The recognised sentences as words, in order. */
    public static List<FrameTextWord> convertToFrameText(List<AudioConvertText> texts) {
        // A null list yields an empty list rather than null, so callers can iterate directly.
        List<FrameTextWord> words = new ArrayList<>();
        if (texts != null) {
            for (AudioConvertText text : texts) {
                FrameTextWord word = new FrameTextWord();
                word.setText(text.getText());
                // Only text and times are copied; snippetId, select and adaptive keep their
                // defaults of 0 and false.
                word.setStartTimeMs(text.getBeginTime());
                word.setEndTimeMs(text.getEndTime());
                words.add(word);
            }
        }
        return words;
    }

    public int getStartTimeMs() {
        return startTimeMs;
    }

    public void setStartTimeMs(int startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public int getEndTimeMs() {
        return endTimeMs;
    }

    public void setEndTimeMs(int endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public float getStartTimeS() {
        // Example: 1500 ms gives 1.5 s, since float division keeps the fraction.
        return startTimeMs / 1000f;
    }

    public float getEndTimeS() {
        return endTimeMs / 1000f;
    }

    public long getSnippetId() {
        return snippetId;
    }

    public void setSnippetId(long snippetId) {
        this.snippetId = snippetId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }
}
