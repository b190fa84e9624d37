/*
 * Holds one course video from the JSON: its id, name, cover image and file, all strings; with no
 * setters Gson fills the fields by reflection, and absent keys stay null.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

/**
 * A short course video (Gson bean).
 */
public class CourseVideoBean implements Serializable {
    private String videoId;
    private String videoName;
    private String videoImg;
    private String videoFile;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoFile() {
        return videoFile;
    }
}
