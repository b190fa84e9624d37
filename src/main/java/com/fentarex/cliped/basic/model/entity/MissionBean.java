/*
 * Holds one task's title, text, integer coin score and a click flag; there are no setters, so only
 * Gson sets them.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * A coin task (Gson bean).
 */
public class MissionBean {
    private String title;
    private String content;
    private int score;
    private boolean click;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public boolean isClick() {
        return click;
    }
}
