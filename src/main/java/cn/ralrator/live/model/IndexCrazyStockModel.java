package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页疯狂股票
 */
public class IndexCrazyStockModel implements Parcelable {

	private String articleUrl;

	public static final Creator<IndexCrazyStockModel> CREATOR = new Creator<IndexCrazyStockModel>() {

		@Override
		public IndexCrazyStockModel createFromParcel(Parcel in) {
			IndexCrazyStockModel r = new IndexCrazyStockModel();
			r.articleUrl = in.readString();
			return r;
		}

		@Override
		public IndexCrazyStockModel[] newArray(int size) {
			return new IndexCrazyStockModel[size];
		}
	};

	public String getArticleUrl() {
		return articleUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(articleUrl);
	}
}
