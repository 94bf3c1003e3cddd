/*
 * Models the home payload: two strings, a list of GenreResponse entries each with its
 * GenreSubsResponse list, and a list of DataResponse rows each holding VideoInfoResponse episodes.
 * Every class here copies itself into an Android Parcel field by field and reads the fields back
 * in the same order in its protected Parcel constructor, with its CREATOR handing Android new
 * instances and arrays. Lists go in two styles, typed lists through a CREATOR and plain lists with
 * per-element class names, and each field must be read in the style it was written.
 */
package com.misarex.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeResponse implements Parcelable {
    public String msg;
    public String success;
    public ArrayList<GenreResponse> genre;
    public ArrayList<DataResponse> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.success);
        // writeTypedList omits element class names, so the read must use createTypedArrayList with
        // GenreResponse.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.genre);
        // writeList records each element's class, so the matching read is readList, which resolves
        // those classes through DataResponse's class loader.
        dest.writeList(this.data);
    }

    public HomeResponse() {
    }

    protected HomeResponse(Parcel in) {
        this.msg = in.readString();
        this.success = in.readString();
        this.genre = in.createTypedArrayList(GenreResponse.CREATOR);
        // readList fills an existing list, so one is created first; a null list written above is
        // read back empty rather than null.
        this.data = new ArrayList<DataResponse>();
        in.readList(this.data, DataResponse.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild a HomeResponse from a Parcel; newArray
     * supports arrays of them.
     */
    public static final Parcelable.Creator<HomeResponse> CREATOR = new Parcelable.Creator<HomeResponse>() {
        @Override
        public HomeResponse createFromParcel(Parcel source) {
            return new HomeResponse(source);
        }

        @Override
        public HomeResponse[] newArray(int size) {
            return new HomeResponse[size];
        }
    };


    /**
     * One row of home data: its id, names and carousel episodes. Its parcel order (id, name,
     * en_name, carousel_episodes) must match its Parcel constructor.
     */
    public static class DataResponse implements Parcelable {

        public int id;
        public String name;
        public String en_name;
        public ArrayList<VideoInfoResponse> carousel_episodes;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.en_name);
            // Typed list, so the constructor reads it with VideoInfoResponse.CREATOR rather than
            // readList.
            dest.writeTypedList(this.carousel_episodes);
        }

        public DataResponse() {
        }

        protected DataResponse(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.en_name = in.readString();
            this.carousel_episodes = in.createTypedArrayList(VideoInfoResponse.CREATOR);
        }

        public static final Parcelable.Creator<DataResponse> CREATOR = new Parcelable.Creator<DataResponse>() {
            @Override
            public DataResponse createFromParcel(Parcel source) {
                return new DataResponse(source);
            }

            @Override
            public DataResponse[] newArray(int size) {
                return new DataResponse[size];
            }
        };
    }

    /**
     * One genre with its GenreSubsResponse list; its fields go into the Parcel as id, name,
     * en_name, genre_subs, the order its Parcel constructor reads.
     */
    public static class GenreResponse implements Parcelable {

        public int id;
        public String name;
        public String en_name;
        public ArrayList<GenreSubsResponse> genre_subs;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.en_name);
            // Unlike carousel_episodes, this list is written untyped, so each element carries its
            // class name and is read back with readList.
            dest.writeList(this.genre_subs);
        }

        public GenreResponse() {
        }

        protected GenreResponse(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.en_name = in.readString();
            this.genre_subs = new ArrayList<GenreSubsResponse>();
            in.readList(this.genre_subs, GenreSubsResponse.class.getClassLoader());
        }

        public static final Parcelable.Creator<GenreResponse> CREATOR = new Parcelable.Creator<GenreResponse>() {
            @Override
            public GenreResponse createFromParcel(Parcel source) {
                return new GenreResponse(source);
            }

            @Override
            public GenreResponse[] newArray(int size) {
                return new GenreResponse[size];
            }
        };

        /**
         * Leaf entry of four fields, written as int, string, string, int; the Parcel constructor
         * reads them back in exactly that order, since a Parcel stores values without names.
         */
        public static class GenreSubsResponse implements Parcelable {

            public int id;
            public String name;
            public String en_name;
            public int genre;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeString(this.en_name);
                dest.writeInt(this.genre);
            }

            public GenreSubsResponse() {
            }

            protected GenreSubsResponse(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.en_name = in.readString();
                this.genre = in.readInt();
            }

            public static final Parcelable.Creator<GenreSubsResponse> CREATOR = new Parcelable.Creator<GenreSubsResponse>() {
                @Override
                public GenreSubsResponse createFromParcel(Parcel source) {
                    return new GenreSubsResponse(source);
                }

                @Override
                public GenreSubsResponse[] newArray(int size) {
                    return new GenreSubsResponse[size];
                }
            };
        }
    }
}
