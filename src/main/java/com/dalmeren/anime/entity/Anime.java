/*
 * Mutable data object for a whole text animation that moves between components as a Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and the
 * frames go through Frame's own CREATOR, so the two methods must change together. Getters and
 * setters do no copying or checks: getFrames hands out the live list and setFrames keeps the
 * caller's list.
 */
package com.dalmeren.anime.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A text animation: its frames, size, voice, background and music (also a draft's content). */
public class Anime implements Parcelable {
    private long id;
    private int width;
    private int height;
    private float duration;
    private int templateId;
    private String audioPath;
    /**
     * Audio volume and background alpha start at full strength (1), while musicVolume starts at 0
     * until set.
     */
    private float audioVolume = 1f;
    private String videoPath;
    private int backgroundType;
    private String backgroundPath;
    private String backgroundVideoPath;
    private String backgroundColor;
    private float backgroundAlpha = 1f;
    private String coverPath;
    private String musicPath;
    private String musicName;
    private String musicAuthor;
    private int musicDuration;
    private int musicOffset;
    private float musicVolume;
    private boolean adaptive;
    /**
     * Starts empty, so a new instance never returns null from getFrames.
     */
    private List<Frame> frames = new ArrayList<>();

    public Anime() {
    }

    /**
     * Each read must match writeToParcel position for position; one field out of step shifts every
     * value after it.
     */
    protected Anime(Parcel in) {
        id = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readFloat();
        templateId = in.readInt();
        // Strings written as null come back as null, so unset paths stay unset across the parcel.
        audioPath = in.readString();
        audioVolume = in.readFloat();
        videoPath = in.readString();
        backgroundType = in.readInt();
        backgroundPath = in.readString();
        backgroundVideoPath = in.readString();
        backgroundColor = in.readString();
        backgroundAlpha = in.readFloat();
        coverPath = in.readString();
        musicPath = in.readString();
        musicName = in.readString();
        musicAuthor = in.readString();
        musicDuration = in.readInt();
        musicOffset = in.readInt();
        musicVolume = in.readFloat();
        // The boolean travels as one byte, and any non-zero byte reads as true.
        adaptive = in.readByte() != 0;
        // createTypedArrayList returns null when a null list was written, so frames can be null
        // after setFrames(null) and a parcel round trip.
        frames = in.createTypedArrayList(Frame.CREATOR);
    }

    /**
     * The field order here is the wire format that the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(duration);
        dest.writeInt(templateId);
        dest.writeString(audioPath);
        dest.writeFloat(audioVolume);
        dest.writeString(videoPath);
        dest.writeInt(backgroundType);
        dest.writeString(backgroundPath);
        dest.writeString(backgroundVideoPath);
        dest.writeString(backgroundColor);
        dest.writeFloat(backgroundAlpha);
        dest.writeString(coverPath);
        dest.writeString(musicPath);
        dest.writeString(musicName);
        dest.writeString(musicAuthor);
        dest.writeInt(musicDuration);
        dest.writeInt(musicOffset);
        dest.writeFloat(musicVolume);
        dest.writeByte((byte) (adaptive ? 1 : 0));
        // Writes the list size, then each frame through Frame.writeToParcel.
        dest.writeTypedList(frames);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances and arrays of them.
     */
    public static final Creator<Anime> CREATOR = new Creator<Anime>() {
        @Override
        public Anime createFromParcel(Parcel in) {
            return new Anime(in);
        }

        @Override
        public Anime[] newArray(int size) {
            return new Anime[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(float audioVolume) {
        this.audioVolume = audioVolume;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getBackgroundVideoPath() {
        return backgroundVideoPath;
    }

    public void setBackgroundVideoPath(String backgroundVideoPath) {
        this.backgroundVideoPath = backgroundVideoPath;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public int getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(int musicDuration) {
        this.musicDuration = musicDuration;
    }

    public int getMusicOffset() {
        return musicOffset;
    }

    public void setMusicOffset(int musicOffset) {
        this.musicOffset = musicOffset;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    /**
     * adaptive can be set here and is carried through the parcel, but this class offers no getter
     * for it.
     */
    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    /**
     * Returns the list itself, so adding or removing frames through it changes this animation.
     */
    public List<Frame> getFrames() {
        return frames;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setFrames(List<Frame> frames) {
        this.frames = frames;
    }
}
