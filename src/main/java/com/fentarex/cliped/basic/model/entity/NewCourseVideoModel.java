/*
 * Holds one course entry: an integer business id, its name and image URL, filled by Gson with no
 * setters.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * A course of the course lists (Gson bean).
 */
public class NewCourseVideoModel {
    private int businessId;
    private String businessName;
    private String businessImg;

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessImg() {
        return businessImg;
    }
}
