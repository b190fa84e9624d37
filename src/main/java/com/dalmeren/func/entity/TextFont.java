/*
 * Describes a font by id, title, preview and download address, and locates its local file by
 * adding ".ttf" to the title inside the font directory from StoragePaths. isExist counts the font
 * as present only when that file's size is above zero. As a Parcelable it writes and reads id,
 * title, preview and downloadUrl in the same order, and any new field must follow that order on
 * both sides.
 */
package com.dalmeren.func.entity;

import app.util.FileUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmeren.config.StoragePaths;

import java.io.File;

public class TextFont extends BaseObject implements Parcelable {

    private int id;

    private String title = "";

    private String preview = "";

    private String downloadUrl = "";

    public TextFont() {

    }

    public TextFont(int id, String title, String preview, String downloadUrl) {
        this.id = id;
        this.title = title;
        this.preview = preview;
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        // The title "Serif" gives "Serif.ttf", so two fonts with the same title map to one file.
        return this.title + ".ttf";
    }

    public String getPath() {
        return StoragePaths.getInstance().getFontDir() + "/" + getName();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public boolean isExist() {
        long size = FileUtils.getFileSize(new File(getPath()));
        // Only a size above zero counts, so an empty file is reported as not present.
        if (size > 0) {
            return true;
        }
        return false;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.preview);
        dest.writeString(this.downloadUrl);
    }

    /**
     * Reads fields in exactly the order that writeToParcel writes them.
     */
    protected TextFont(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.preview = in.readString();
        this.downloadUrl = in.readString();
    }

    public static final Creator<TextFont> CREATOR = new Creator<TextFont>() {
        @Override
        public TextFont createFromParcel(Parcel source) {
            return new TextFont(source);
        }

        @Override
        public TextFont[] newArray(int size) {
            return new TextFont[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
