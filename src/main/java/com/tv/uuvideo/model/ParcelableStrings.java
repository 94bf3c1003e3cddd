/*
 * A Parcelable holder for a name and a list of strings. The Parcel constructor reads the fields in
 * the same order that writeToParcel writes them, name first and then values, so the two must be
 * changed together.
 */
package com.tv.uuvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelableStrings implements Parcelable {
    public static final Creator<ParcelableStrings> CREATOR = new Creator<ParcelableStrings>() {
        public ParcelableStrings createFromParcel(Parcel in) {
            return new ParcelableStrings(in);
        }

        public ParcelableStrings[] newArray(int size) {
            return new ParcelableStrings[size];
        }
    };
    public String name;
    public ArrayList<String> values;

    public ParcelableStrings() {
    }

    protected ParcelableStrings(Parcel in) {
        name = in.readString();
        // A null list written by writeStringList comes back as null.
        values = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the class carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(values);
    }
}
