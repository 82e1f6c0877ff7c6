/*
 * Home hot-topic card with title, picture, article link, host name and avatar, plus a count kept
 * as text. Parcelling goes title, picUrl, articleUrl, liveName, liveHeadUrl, number, which differs
 * from the field declarations; writeToParcel and the Creator share this order. All six fields are
 * strings, so a misordered read raises no error and only misplaces values.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页热点
 */
public class IndexHotPointModel implements Parcelable {

	private String liveName;
	private String liveHeadUrl;
	/**
	 * Held as a string and never parsed here, so non-numeric text passes through unchanged.
	 */
	private String number;
	private String title;
	private String picUrl;
	private String articleUrl;

	public static final Creator<IndexHotPointModel> CREATOR = new Creator<IndexHotPointModel>() {

		@Override
		public IndexHotPointModel createFromParcel(Parcel in) {
			IndexHotPointModel r = new IndexHotPointModel();
			r.title = in.readString();
			r.picUrl = in.readString();
			r.articleUrl = in.readString();
			r.liveName = in.readString();
			r.liveHeadUrl = in.readString();
			r.number = in.readString();
			return r;
		}

		@Override
		public IndexHotPointModel[] newArray(int size) {
			return new IndexHotPointModel[size];
		}
	};

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public String getLiveName() {
		return liveName;
	}

	public String getLiveHeadUrl() {
		return liveHeadUrl;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(picUrl);
		dest.writeString(articleUrl);
		dest.writeString(liveName);
		dest.writeString(liveHeadUrl);
		dest.writeString(number);
	}
}
