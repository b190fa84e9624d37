/*
 * Parcelable frame data that Anime nests in its own parcel. Unlike the other fields, the text
 * style goes through Java serialization inside the parcel, so FrameText has to stay Serializable;
 * the Parcel constructor reads in the order writeToParcel writes.
 */
package com.dalmeren.anime.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One frame of an animation: its text, an optional image and the time it starts to play. */
public class Frame implements Parcelable {
    private int type;
    private String imagePath;
    private float playTime;
    private FrameText frameText;

    public Frame() {
    }

    protected Frame(Parcel in) {
        type = in.readInt();
        imagePath = in.readString();
        playTime = in.readFloat();
        // A frame written without text reads back as null; the cast relies on the serialized
        // object being a FrameText.
        frameText = (FrameText) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(imagePath);
        dest.writeFloat(playTime);
        dest.writeSerializable(frameText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Anime's createTypedArrayList to rebuild each frame.
     */
    public static final Creator<Frame> CREATOR = new Creator<Frame>() {
        @Override
        public Frame createFromParcel(Parcel in) {
            return new Frame(in);
        }

        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public float getPlayTime() {
        return playTime;
    }

    public void setPlayTime(float playTime) {
        this.playTime = playTime;
    }

    public FrameText getFrameText() {
        return frameText;
    }

    public void setFrameText(FrameText frameText) {
        this.frameText = frameText;
    }
}
