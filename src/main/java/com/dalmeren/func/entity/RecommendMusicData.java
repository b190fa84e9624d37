/*
 * One page of library tracks, with a flag telling whether this page is the last one.
 */
package com.dalmeren.func.entity;

import java.util.List;

/** A page of the music library. */
public class RecommendMusicData {
    private List<RecommendMusic> content;
    private boolean last;

    public List<RecommendMusic> getContent() {
        return content;
    }

    public boolean isLast() {
        return last;
    }
}
