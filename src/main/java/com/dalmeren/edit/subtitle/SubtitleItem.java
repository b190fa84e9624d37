/*
 * Holds one line of text that stays on screen for the whole video, with its position, colours,
 * font size and font file. EditHelper turns each item into an untimed drawtext filter. The
 * constructor leaves type at 0, so the text sits at x until setType(1) centres it across the
 * width. Colours may be in Android or ffmpeg form, since SubtitleFilterBuilder converts them.
 */
package com.dalmeren.edit.subtitle;

/** A line of text shown for the whole video (title or description) at (x, y) of the 1080×1920 canvas. */
public class SubtitleItem {
    private String text;
    public int x;
    public int y;
    private String textColor;
    private String backgroundColor;
    public int fontSize;
    private String fontPath;
    /** 1: centred across the width, otherwise at x. */
    public int type;

    public SubtitleItem(String text, int x, int y, String textColor, String backgroundColor, int fontSize, String fontPath) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.fontSize = fontSize;
        this.fontPath = fontPath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
