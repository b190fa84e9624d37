// Stand-in for the RD video SDK (not served): the face-beauty settings the camera returns.
package com.rd.veuisdk.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceuInfo implements Parcelable {
    private float beautify;
    private float whiten;

    protected FaceuInfo(Parcel in) {
        beautify = in.readFloat();
        whiten = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(beautify);
        dest.writeFloat(whiten);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceuInfo> CREATOR = new Creator<FaceuInfo>() {
        @Override
        public FaceuInfo createFromParcel(Parcel in) {
            return new FaceuInfo(in);
        }

        @Override
        public FaceuInfo[] newArray(int size) {
            return new FaceuInfo[size];
        }
    };

    @Override
    public String toString() {
        return "FaceuInfo{beautify=" + beautify + ", whiten=" + whiten + "}";
    }
}
