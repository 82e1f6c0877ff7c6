/*
 * A Parcelable with no fields: writeToParcel writes nothing, and the Creator returns a fresh empty
 * instance without reading anything, so the two stay in step as long as neither side gains a field
 * on its own.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页数据条目
 */
public class FirstItemModel implements Parcelable {


	public static final Creator<FirstItemModel> CREATOR = new Creator<FirstItemModel>() {

		@Override
		public FirstItemModel createFromParcel(Parcel in) {
			FirstItemModel r = new FirstItemModel();
			return r;
		}

		@Override
		public FirstItemModel[] newArray(int size) {
			return new FirstItemModel[size];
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
