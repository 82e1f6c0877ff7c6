package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查新版本接口中的版本信息. Nothing reads its fields, so it carries none.
 */
public class VersionInfoTo implements Parcelable {


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<VersionInfoTo> CREATOR = new Creator<VersionInfoTo>() {
		@Override
		public VersionInfoTo createFromParcel(Parcel source) {
			VersionInfoTo item = new VersionInfoTo();
			return item;
		}

		@Override
		public VersionInfoTo[] newArray(int size) {
			return new VersionInfoTo[size];
		}
	};
}
