/*
 * Holds a list of Anime items and carries it between Android components as a Parcelable.
 * writeToParcel writes the list as a typed list, and the Parcel constructor reads it back with
 * Anime.CREATOR, so the two must stay in step.
 */
package com.dalmeren.func.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmeren.anime.entity.Anime;

import java.util.ArrayList;
import java.util.List;

public class Draft implements Parcelable {
    public List<Anime> animeList = new ArrayList<>();

    public Draft() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(animeList);
    }

    protected Draft(Parcel in) {
        this.animeList = in.createTypedArrayList(Anime.CREATOR);
    }

    public static final Parcelable.Creator<Draft> CREATOR = new Parcelable.Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel source) {
            return new Draft(source);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
