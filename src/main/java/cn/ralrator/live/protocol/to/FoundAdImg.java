/*
 * Parcels a single image string with no status field; createFromParcel and writeToParcel each
 * touch only img.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现页的一张广告图
 */
public class FoundAdImg implements Parcelable {

	private String img;

	public static final Creator<FoundAdImg> CREATOR = new Creator<FoundAdImg>() {

		@Override
		public FoundAdImg createFromParcel(Parcel in) {
			FoundAdImg r = new FoundAdImg();
			// A null img is written and read back as null.
			r.img = in.readString();
			return r;
		}

		@Override
		public FoundAdImg[] newArray(int size) {
			return new FoundAdImg[size];
		}
	};

	public String getImg() {
		return img;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(img);
	}
}
