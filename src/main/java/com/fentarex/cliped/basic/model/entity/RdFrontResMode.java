/*
 * Holds a font's id, file and cover from the JSON plus a download state and progress that have
 * setters, so other code can update those two in place after parsing.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * A font of the text editor, with its download state (Gson bean).
 */
public class RdFrontResMode {
    private long fontId;
    private String file;
    private String cover;
    /**
     * This class does not define what the integer state codes mean.
     */
    private int state;
    private int progress;

    public long getFontId() {
        return fontId;
    }

    public String getFile() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
