package com.dalmeren.func.entity;

/** A performer of a found song. */
public class Artist {
    private String name;
    private String img1v1Url;

    public String getName() {
        return name;
    }

    public String getImg1v1Url() {
        return img1v1Url;
    }
}
