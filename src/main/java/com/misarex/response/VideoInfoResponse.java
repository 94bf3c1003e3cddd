/*
 * Flattens one video record into an Android Parcel and back; it is the element type of lists in
 * CategoryListResponse and HomeResponse, written there either one by one with its class name or as
 * a typed list through CREATOR. writeToParcel and the Parcel constructor walk all 29 fields in one
 * fixed order, and a Parcel keeps no field names, so adding, removing or reordering a field on one
 * side only shifts every later read.
 */
package com.misarex.response;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoResponse implements Parcelable {

    /**
     * fid and id are boxed Long so they can hold null, which a primitive long field cannot.
     */
    public Long fid;

    public Long id;
    public String overview;
    public String portrait_poster;
    public String landscape_poster;
    public String apple_poster;
    public boolean free;
    public boolean livestream;
    public String description;
    public String vimeo_id;
    public String name;
    public String release_date;

    public String sub_genre;
    public String director;
    public String cast1;
    public String cast2;
    public String cast3;
    public String cast4;
    public int eps;
    public String definition;
    public int genre_id;
    public String portrait_poster_b;
    public String portrait_poster_m;
    public String landscape_poster_s;
    public String landscape_poster_m;
    public String landscape_poster_b;
    public String vimeo_token;
    public long recordTime;
    public int historyEpisode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the number, so a null Long round-trips as null;
        // readValue in the constructor reads that tag back.
        dest.writeValue(this.fid);
        dest.writeValue(this.id);
        dest.writeString(this.overview);
        dest.writeString(this.portrait_poster);
        dest.writeString(this.landscape_poster);
        dest.writeString(this.apple_poster);
        // Booleans are stored as one byte each: true as 1, false as 0.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.livestream ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.vimeo_id);
        dest.writeString(this.name);
        dest.writeString(this.release_date);
        dest.writeString(this.sub_genre);
        dest.writeString(this.director);
        dest.writeString(this.cast1);
        dest.writeString(this.cast2);
        dest.writeString(this.cast3);
        dest.writeString(this.cast4);
        dest.writeInt(this.eps);
        dest.writeString(this.definition);
        dest.writeInt(this.genre_id);
        dest.writeString(this.portrait_poster_b);
        dest.writeString(this.portrait_poster_m);
        dest.writeString(this.landscape_poster_s);
        dest.writeString(this.landscape_poster_m);
        dest.writeString(this.landscape_poster_b);
        dest.writeString(this.vimeo_token);
        dest.writeLong(this.recordTime);
        dest.writeInt(this.historyEpisode);
    }

    public VideoInfoResponse() {
    }

    protected VideoInfoResponse(Parcel in) {
        // readValue returns Object, hence the cast; Long's class loader is passed for the lookup.
        this.fid = (Long) in.readValue(Long.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.overview = in.readString();
        this.portrait_poster = in.readString();
        this.landscape_poster = in.readString();
        this.apple_poster = in.readString();
        // Any nonzero byte reads as true, so a written 1 gives true and 0 gives false.
        this.free = in.readByte() != 0;
        this.livestream = in.readByte() != 0;
        this.description = in.readString();
        this.vimeo_id = in.readString();
        this.name = in.readString();
        this.release_date = in.readString();
        this.sub_genre = in.readString();
        this.director = in.readString();
        this.cast1 = in.readString();
        this.cast2 = in.readString();
        this.cast3 = in.readString();
        this.cast4 = in.readString();
        this.eps = in.readInt();
        this.definition = in.readString();
        this.genre_id = in.readInt();
        this.portrait_poster_b = in.readString();
        this.portrait_poster_m = in.readString();
        this.landscape_poster_s = in.readString();
        this.landscape_poster_m = in.readString();
        this.landscape_poster_b = in.readString();
        this.vimeo_token = in.readString();
        this.recordTime = in.readLong();
        this.historyEpisode = in.readInt();
    }

    /**
     * Android finds this static field by name; HomeResponse's carousel_episodes read uses it
     * directly through createTypedArrayList.
     */
    public static final Parcelable.Creator<VideoInfoResponse> CREATOR = new Parcelable.Creator<VideoInfoResponse>() {
        @Override
        public VideoInfoResponse createFromParcel(Parcel source) {
            return new VideoInfoResponse(source);
        }

        @Override
        public VideoInfoResponse[] newArray(int size) {
            return new VideoInfoResponse[size];
        }
    };
}
