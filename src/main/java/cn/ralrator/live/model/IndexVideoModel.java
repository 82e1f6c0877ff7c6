/*
 * Home video card with an id, title, cover picture, host name and a count string. The parcel order
 * puts videoId first, ahead of the other fields in declaration order, and the Creator reads in
 * that same order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页视频
 */
public class IndexVideoModel implements Parcelable {

	private String title;
	private String picUrl;
	private String liveName;
	private String number;
	/**
	 * Declared last yet parcelled first, so its position in the parcel does not follow the field
	 * list.
	 */
	private String videoId;

	public static final Creator<IndexVideoModel> CREATOR = new Creator<IndexVideoModel>() {

		@Override
		public IndexVideoModel createFromParcel(Parcel in) {
			IndexVideoModel r = new IndexVideoModel();
			r.videoId = in.readString();
			r.title = in.readString();
			r.picUrl = in.readString();
			r.liveName = in.readString();
			r.number = in.readString();
			return r;
		}

		@Override
		public IndexVideoModel[] newArray(int size) {
			return new IndexVideoModel[size];
		}
	};

	public String getVideoId() {
		return videoId;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getLiveName() {
		return liveName;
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
		dest.writeString(videoId);
		dest.writeString(title);
		dest.writeString(picUrl);
		dest.writeString(liveName);
		dest.writeString(number);
	}
}
