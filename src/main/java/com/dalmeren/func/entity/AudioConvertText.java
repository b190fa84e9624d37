package com.dalmeren.func.entity;

import java.io.Serializable;

/** A sentence recognised in a recording, with its start and end (ms). */
public class AudioConvertText implements Serializable {
    private String text;
    private int beginTime;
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
