package com.dalmeren.func.entity;

/** Where a found song can be played from. */
public class SearchMusicUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
