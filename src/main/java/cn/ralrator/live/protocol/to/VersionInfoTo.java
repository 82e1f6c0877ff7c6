/*
 * A Parcelable with no fields: writeToParcel writes nothing and the CREATOR reads nothing, so
 * every unparcelled instance is a new empty object.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新版本信息
 */
public class VersionInfoTo implements Parcelable {


	public static final Creator<VersionInfoTo> CREATOR = new Creator<VersionInfoTo>() {

		@Override
		public VersionInfoTo createFromParcel(Parcel in) {
			VersionInfoTo r = new VersionInfoTo();
			return r;
		}

		@Override
		public VersionInfoTo[] newArray(int size) {
			return new VersionInfoTo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
