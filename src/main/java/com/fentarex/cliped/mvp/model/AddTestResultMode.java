/*
 * A serializable holder for one text style, read and written only through plain getters and
 * setters with no checks.
 */
package com.fentarex.cliped.mvp.model;

import java.io.Serializable;

/**
 * The style of a text: its words, colours (as "#RRGGBB"), font path and size, and shadow width.
 */
public class AddTestResultMode implements Serializable {
    /**
     * Strings stay null until set; setters accept any value, including null.
     */
    private String text;
    private String textColor;
    private String font;
    /**
     * A new object starts with fontSize 0.0f and shadowWidth 0, the Java field defaults.
     */
    private float fontSize;
    private String shadowColor;
    private int shadowWidth;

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

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    /**
     * Null fields print as 'null' inside the quotes; for example, a fresh object gives
     * text='null', fontSize=0.0, shadowWidth=0.
     */
    @Override
    public String toString() {
        return "AddTestResultMode{text='" + text + "', textColor='" + textColor + "', font='" + font
                + "', fontSize=" + fontSize + ", shadowColor='" + shadowColor + "', shadowWidth=" + shadowWidth + "}";
    }
}
