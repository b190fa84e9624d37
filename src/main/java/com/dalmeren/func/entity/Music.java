package com.dalmeren.func.entity;

import android.text.TextUtils;

import com.dalmeren.config.StoragePaths;

import java.io.Serializable;

/** A piece of music: where it is (path, url), what it is, and how it is used (start position in s, volume). */
public class Music implements Serializable {
    private String id;
    private String name;
    private String author;
    private String path;
    private String url;
    private String cover;
    private int duration;
    private int position;
    private float musicVolume = 1f;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /** The path; a music from the server with none set is downloaded to the cache file its url ends with. */
    public String getPath() {
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(url)) {
            return StoragePaths.getInstance().getCacheFile(url.substring(url.lastIndexOf("/") + 1));
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }
}
