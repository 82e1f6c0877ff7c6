package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 牛仔精选的一条: an article, a live room post or a video (by type), with its author room.
 */
public class CowboySelectionModel implements Parcelable {

	private String type;
	private String title;
	private String content;
	private String imgUrl;
	private String url;
	private String time;
	private String roomId;
	private String roomName;
	private String avatar;
	private String videoId;
	private String videoUrl;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(imgUrl);
		dest.writeString(url);
		dest.writeString(time);
		dest.writeString(roomId);
		dest.writeString(roomName);
		dest.writeString(avatar);
		dest.writeString(videoId);
		dest.writeString(videoUrl);
	}

	public static final Creator<CowboySelectionModel> CREATOR = new Creator<CowboySelectionModel>() {
		@Override
		public CowboySelectionModel createFromParcel(Parcel source) {
			CowboySelectionModel item = new CowboySelectionModel();
			item.setType(source.readString());
			item.setTitle(source.readString());
			item.setContent(source.readString());
			item.setImgUrl(source.readString());
			item.setUrl(source.readString());
			item.setTime(source.readString());
			item.setRoomId(source.readString());
			item.setRoomName(source.readString());
			item.setAvatar(source.readString());
			item.setVideoId(source.readString());
			item.setVideoUrl(source.readString());
			return item;
		}

		@Override
		public CowboySelectionModel[] newArray(int size) {
			return new CowboySelectionModel[size];
		}
	};
}
