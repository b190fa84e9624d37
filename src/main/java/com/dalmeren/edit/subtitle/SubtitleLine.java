package com.dalmeren.edit.subtitle;

/** One line of a timed subtitle, at a height (y, px) of the video, shown from startTime for duration (s). */
public class SubtitleLine {
    String text = "";
    float startTime;
    float duration;
    String fontPath;
    int fontSize = 40;
    String fontColor = "0xffffff";
    int y;

    public void setText(String text) {
        this.text = text;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setY(int y) {
        this.y = y;
    }
}
