/*
 * Holds a count, two strings and a list of VideoInfoResponse items, and flattens them into an
 * Android Parcel and back; writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR is how Android rebuilds an instance or array.
 */
package com.misarex.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoryListResponse implements Parcelable {
    public int count;
    public String next;
    public String previous;
    public ArrayList<VideoInfoResponse> results;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.next);
        dest.writeString(this.previous);
        // writeList stores each element together with its class name, which the read below
        // resolves through VideoInfoResponse's class loader.
        dest.writeList(this.results);
    }

    public CategoryListResponse() {
    }

    protected CategoryListResponse(Parcel in) {
        this.count = in.readInt();
        this.next = in.readString();
        this.previous = in.readString();
        // The list is allocated first because readList only appends into an existing list.
        this.results = new ArrayList<VideoInfoResponse>();
        in.readList(this.results, VideoInfoResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<CategoryListResponse> CREATOR = new Parcelable.Creator<CategoryListResponse>() {
        @Override
        public CategoryListResponse createFromParcel(Parcel source) {
            return new CategoryListResponse(source);
        }

        @Override
        public CategoryListResponse[] newArray(int size) {
            return new CategoryListResponse[size];
        }
    };
}
