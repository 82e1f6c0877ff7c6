package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页热股
 */
public class IndexHotStockModel implements Parcelable {


	public static final Creator<IndexHotStockModel> CREATOR = new Creator<IndexHotStockModel>() {

		@Override
		public IndexHotStockModel createFromParcel(Parcel in) {
			IndexHotStockModel r = new IndexHotStockModel();
			return r;
		}

		@Override
		public IndexHotStockModel[] newArray(int size) {
			return new IndexHotStockModel[size];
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
