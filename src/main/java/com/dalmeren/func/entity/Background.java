/*
 * Describes a background image by id, cover and small cover, optional url, category, rank, alpha
 * and title. Equality and the hash use the id alone, so instances with the same id count as one
 * entry in collections. getPath does not return the stored path field; it builds a local image
 * path from the url's file name, or from the cover's when the url is empty.
 */
package com.dalmeren.func.entity;

import android.text.TextUtils;

import com.dalmeren.config.StoragePaths;

public class Background extends BaseObject {

    private int id;

    private String cover;

    private String path;

    private String category;

    private int alpha = 0;

    private int rank;

    public String getSmallCover() {
        return smallCover;
    }

    public void setSmallCover(String smallCover) {
        this.smallCover = smallCover;
    }

    private String smallCover;

    private String title;

    private String url;

    /**
     * Two Background objects are equal exactly when their ids match; other types go to the
     * superclass.
     */
    public boolean equals(Object object) {
        if (object == null) return false;
        if (this == object) return true;

        if (object instanceof Background) {
            Background temp = (Background) object;
            return this.getId() == temp.getId();
        }
        return super.equals(object);
    }

    /**
     * Consistent with equals, because equal ids give equal hashes.
     */
    public int hashCode() {
        return id;
    }

    public int getAlpha() {

        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPath() {
        String filename = "";
        // If the url is empty, the cover is used; if both are empty, getPath returns an empty
        // string.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(cover)) {
                return "";
            }
            else {
                // The file name is everything after the last slash: "a/b/sky.jpg" gives "sky.jpg",
                // and with no slash lastIndexOf gives -1, so the whole string is kept.
                filename = cover.substring(cover.lastIndexOf("/") + 1);
                return StoragePaths.getInstance().getImagePath(filename);
            }
        }
        else {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            else {
                filename = url.substring(url.lastIndexOf("/") + 1);
                return StoragePaths.getInstance().getImagePath(filename);
            }
        }
    }

    /**
     * getPath never reads the value stored here.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
