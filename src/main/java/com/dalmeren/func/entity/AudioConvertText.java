/*
 * A plain Serializable value for one recognised sentence; FrameTextWord.convertToFrameText copies
 * its text and both times into a word.
 */
package com.dalmeren.func.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A sentence recognised in a recording, with its start and end (ms). */
public class AudioConvertText implements Serializable {
    /**
     * Gson fills these fields from the JSON keys onebest, bg and ed rather than from the field
     * names.
     */
    @SerializedName("onebest")
    private String text;
    @SerializedName("bg")
    private int beginTime;
    @SerializedName("ed")
    private int endTime;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
