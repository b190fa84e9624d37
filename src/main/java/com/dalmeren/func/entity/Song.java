/*
 * Read-only search hit with getters only; its artists list may hold several performers, each with
 * a name and an image url.
 */
package com.dalmeren.func.entity;

import java.util.List;

/** A song found by the music search. */
public class Song {
    private long id;
    private String name;
    private int duration;
    private List<Artist> artists;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public List<Artist> getArtists() {
        return artists;
    }
}
