package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页轮播图
 */
public class IndexBannerModel implements Parcelable {


	public static final Creator<IndexBannerModel> CREATOR = new Creator<IndexBannerModel>() {

		@Override
		public IndexBannerModel createFromParcel(Parcel in) {
			IndexBannerModel r = new IndexBannerModel();
			return r;
		}

		@Override
		public IndexBannerModel[] newArray(int size) {
			return new IndexBannerModel[size];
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
