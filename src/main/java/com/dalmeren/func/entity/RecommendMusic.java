/*
 * Read-only track of the music library; it has getters only, so its fields are set only from
 * outside by reflection, as a JSON parser does.
 */
package com.dalmeren.func.entity;

/** A track of the music library. */
public class RecommendMusic {
    private long id;
    private String title;
    private String singer;
    private String cover;
    private String downloadUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getCover() {
        return cover;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
