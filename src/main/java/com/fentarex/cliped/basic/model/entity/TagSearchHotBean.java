package com.fentarex.cliped.basic.model.entity;

/**
 * A hot search word (Gson bean).
 */
public class TagSearchHotBean {
    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }
}
