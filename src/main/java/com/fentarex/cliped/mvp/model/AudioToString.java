package com.fentarex.cliped.mvp.model;

/**
 * A sentence recognised in the audio, with its times and its text style (Gson bean: onebest, bg
 * and ed come from the server, in milliseconds).
 */
public class AudioToString {
    private String onebest;
    private String bg;
    private String ed;
    private float startTime;
    private float endTime;
    private AddTestResultMode textStyle;

    public String getOnebest() {
        return onebest;
    }

    public String getBg() {
        return bg;
    }

    public String getEd() {
        return ed;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public AddTestResultMode getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(AddTestResultMode textStyle) {
        this.textStyle = textStyle;
        // A sentence inserted by hand has no recognised words: the words typed into its style stand for them.
        if (onebest == null && textStyle != null) {
            onebest = textStyle.getText();
        }
    }
}
