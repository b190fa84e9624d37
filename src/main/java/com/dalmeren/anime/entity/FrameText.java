/*
 * Serializable style holder whose defaults give a visible caption: empty text, white fill, black
 * border, size 30. With no explicit serialVersionUID the stream version is computed from the
 * class, so changing its fields makes previously serialized instances fail to load.
 */
package com.dalmeren.anime.entity;

import java.io.Serializable;

/** Text of one animation frame and its style. */
public class FrameText implements Serializable {
    private String text = "";
    /**
     * Colors are kept as strings such as "#ffffff" and are not parsed here.
     */
    private String textColor = "#ffffff";
    private int textSize = 30;
    /**
     * minTextSize and textBold have getters but no setters in this class, so a new instance
     * reports 0 and false.
     */
    private int minTextSize;
    private String typeFacePath;
    private String borderColor = "#000000";
    private int borderWidth;
    private boolean textBold;
    private int margin;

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

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public String getTypeFacePath() {
        return typeFacePath;
    }

    public void setTypeFacePath(String typeFacePath) {
        this.typeFacePath = typeFacePath;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public boolean isTextBold() {
        return textBold;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }
}
