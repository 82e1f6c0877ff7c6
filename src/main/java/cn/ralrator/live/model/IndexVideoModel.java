package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页视频
 */
public class IndexVideoModel implements Parcelable {

	private String videoId;

	public static final Creator<IndexVideoModel> CREATOR = new Creator<IndexVideoModel>() {

		@Override
		public IndexVideoModel createFromParcel(Parcel in) {
			IndexVideoModel r = new IndexVideoModel();
			r.videoId = in.readString();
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoId);
	}
}
