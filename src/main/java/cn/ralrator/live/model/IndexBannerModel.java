/*
 * Wraps a single banner picture URL so it can be passed in a Parcel; the Creator reads back the
 * one string that writeToParcel writes.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页轮播图
 */
public class IndexBannerModel implements Parcelable {

	/**
	 * Stored as given; no format check is made on the URL.
	 */
	private String picUrl;

	public static final Creator<IndexBannerModel> CREATOR = new Creator<IndexBannerModel>() {

		@Override
		public IndexBannerModel createFromParcel(Parcel in) {
			IndexBannerModel r = new IndexBannerModel();
			r.picUrl = in.readString();
			return r;
		}

		@Override
		public IndexBannerModel[] newArray(int size) {
			return new IndexBannerModel[size];
		}
	};

	public String getPicUrl() {
		return picUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picUrl);
	}
}
