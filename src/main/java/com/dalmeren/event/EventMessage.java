/*
 * Holds an event code, one of the numbered constants, and an optional Bundle with its data. The
 * code is fixed at construction, while the bundle can be replaced later. The paired accessors
 * (getType/getCode, getData/getBundle, setData/setBundle) read or write the same two fields.
 */
package com.dalmeren.event;

import android.os.Bundle;

public class EventMessage {
    public static final int CLOSE_PAGE = 1;
    public static final int FINISH = 2;
    public static final int EXPORT = 3;
    public static final int RESULT = 4;
    public static final int VIDEO_CREATED = 5;
    public static final int PLAY_MUSIC = 6;
    public static final int STOP_MUSIC = 7;
    public static final int STOP_PLAY = 8;
    public static final int SELECT_MUSIC = 9;
    public static final int MUSIC_SELECTED = 10;
    public static final int LOCAL_MUSIC_CHANGED = 11;
    public static final int MUSIC_LIBRARY_CHANGED = 12;
    public static final int SELECT_BACKGROUND_IMAGE = 13;
    public static final int SELECT_BACKGROUND_VIDEO = 14;
    public static final int DOWNLOAD_START = 15;
    public static final int DOWNLOAD_PROGRESS = 16;
    public static final int DOWNLOAD_FAILED = 17;

    /**
     * Fixed at construction; both getType and getCode return it.
     */
    private final int code;
    /**
     * May be null, as in the one-argument constructor.
     */
    private Bundle data;

    /**
     * Creates an event with no data; getData returns null until setData is called.
     */
    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, Bundle data) {
        this.code = code;
        this.data = data;
    }

    public int getType() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * Same field as getData.
     */
    public Bundle getBundle() {
        return data;
    }

    public void setBundle(Bundle bundle) {
        this.data = bundle;
    }
}
