package com.dalmeren.func.entity;

import java.util.List;

/** Songs found by the music search. */
public class SearchMusic {
    private List<Song> songs;

    public List<Song> getSongs() {
        return songs;
    }
}
