package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页 index 接口 indexDataList 的一项. Nothing reads its fields, so it carries none.
 */
public class FirstItemModel implements Parcelable {


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<FirstItemModel> CREATOR = new Creator<FirstItemModel>() {
		@Override
		public FirstItemModel createFromParcel(Parcel source) {
			FirstItemModel item = new FirstItemModel();
			return item;
		}

		@Override
		public FirstItemModel[] newArray(int size) {
			return new FirstItemModel[size];
		}
	};
}
