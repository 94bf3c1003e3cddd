/*
 * Models the upgrade reply: two strings and one nested DataResponse of six fields, each class
 * writing itself into an Android Parcel and reading back in the same order through its protected
 * Parcel constructor, with CREATOR rebuilding instances for Android.
 */
package com.misarex.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeResponse implements Parcelable {
	public String msg;
	public String success;
	public DataResponse data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.msg);
		dest.writeString(this.success);
		// writeParcelable stores the class name before the contents, so the read must use
		// readParcelable; a null data field round-trips as null.
		dest.writeParcelable(this.data, flags);
	}

	public UpgradeResponse() {
	}

	protected UpgradeResponse(Parcel in) {
		this.msg = in.readString();
		this.success = in.readString();
		// DataResponse's class loader is passed so the stored class name can be resolved.
		this.data = in.readParcelable(DataResponse.class.getClassLoader());
	}

	public static final Parcelable.Creator<UpgradeResponse> CREATOR = new Parcelable.Creator<UpgradeResponse>() {
		@Override
		public UpgradeResponse createFromParcel(Parcel source) {
			return new UpgradeResponse(source);
		}

		@Override
		public UpgradeResponse[] newArray(int size) {
			return new UpgradeResponse[size];
		}
	};

	public static class DataResponse implements Parcelable {


		public int id;
		public String platform;
		public String log;
		public String file;
		public int version_number;
		public String version_code;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Order is id, platform, log, file, version_number, version_code; the constructor
			// below must read the same types in the same order or every later value shifts.
			dest.writeInt(this.id);
			dest.writeString(this.platform);
			dest.writeString(this.log);
			dest.writeString(this.file);
			dest.writeInt(this.version_number);
			dest.writeString(this.version_code);
		}

		public DataResponse() {
		}

		protected DataResponse(Parcel in) {
			this.id = in.readInt();
			this.platform = in.readString();
			this.log = in.readString();
			this.file = in.readString();
			this.version_number = in.readInt();
			this.version_code = in.readString();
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
}
