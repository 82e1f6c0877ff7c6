package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频列表的一个视频: its id, name / title, the teacher, cover picture and play count.
 */
public class Video implements Parcelable {

	private String videoId;
	private String name;
	private String title;
	private String master;
	private String img;
	private String playingTimes;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPlayingTimes() {
		return playingTimes;
	}

	public void setPlayingTimes(String playingTimes) {
		this.playingTimes = playingTimes;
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
		dest.writeString(master);
		dest.writeString(img);
		dest.writeString(playingTimes);
	}

	public static final Creator<Video> CREATOR = new Creator<Video>() {
		@Override
		public Video createFromParcel(Parcel source) {
			Video item = new Video();
			item.setVideoId(source.readString());
			item.setName(source.readString());
			item.setTitle(source.readString());
			item.setMaster(source.readString());
			item.setImg(source.readString());
			item.setPlayingTimes(source.readString());
			return item;
		}

		@Override
		public Video[] newArray(int size) {
			return new Video[size];
		}
	};
}
