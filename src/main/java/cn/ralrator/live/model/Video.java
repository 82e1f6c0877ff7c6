/*
 * Read-only video entry with six text fields: videoId, name, title, img, master and playingTimes.
 * In the code here only createFromParcel sets them, assigning them directly in the order
 * writeToParcel writes them.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个视频
 */
public class Video implements Parcelable {

	private String videoId;
	private String name;
	private String title;
	private String img;
	private String master;
	/**
	 * The play count is kept as text and shown as received; nothing here parses it.
	 */
	private String playingTimes;

	public static final Creator<Video> CREATOR = new Creator<Video>() {

		@Override
		public Video createFromParcel(Parcel in) {
			Video r = new Video();
			r.videoId = in.readString();
			r.name = in.readString();
			r.title = in.readString();
			r.img = in.readString();
			r.master = in.readString();
			r.playingTimes = in.readString();
			return r;
		}

		@Override
		public Video[] newArray(int size) {
			return new Video[size];
		}
	};

	public String getVideoId() {
		return videoId;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getMaster() {
		return master;
	}

	public String getPlayingTimes() {
		return playingTimes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoId);
		dest.writeString(name);
		dest.writeString(title);
		dest.writeString(img);
		dest.writeString(master);
		dest.writeString(playingTimes);
	}
}
