/*
 * Holds one video column as three strings: type, title and label. It has setters for filling it
 * and a Parcel round trip that writes and reads the fields in that order. type is kept as raw
 * text, and nothing here checks or converts it.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页投资学堂的一个视频栏目: its schoolType (type), title and label text.
 */
public class VideoModel implements Parcelable {

	private String type;
	private String title;
	private String label;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the reads in createFromParcel, because the Parcel has no field names and
		// is read by position.
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(label);
	}

	public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
		@Override
		public VideoModel createFromParcel(Parcel source) {
			VideoModel item = new VideoModel();
			item.setType(source.readString());
			item.setTitle(source.readString());
			item.setLabel(source.readString());
			return item;
		}

		@Override
		public VideoModel[] newArray(int size) {
			return new VideoModel[size];
		}
	};
}
