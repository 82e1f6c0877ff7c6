/*
 * Holds one featured item as eleven read-only strings, with room, link and video fields side by
 * side, and passes it between components through Parcel. The type string is returned as stored;
 * nothing here decides which of the url, room or video fields applies. writeToParcel and
 * createFromParcel walk the fields in declaration order. Changing one list without the other moves
 * each later value into the wrong field.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 牛仔精选的一条内容
 */
public class CowboySelectionModel implements Parcelable {

	private String type;
	private String roomId;
	private String roomName;
	private String avatar;
	private String title;
	private String content;
	private String imgUrl;
	private String url;
	/**
	 * videoId and videoUrl are kept separately; nothing here derives one from the other.
	 */
	private String videoId;
	private String videoUrl;
	private String time;

	public static final Creator<CowboySelectionModel> CREATOR = new Creator<CowboySelectionModel>() {

		@Override
		public CowboySelectionModel createFromParcel(Parcel in) {
			CowboySelectionModel r = new CowboySelectionModel();
			r.type = in.readString();
			r.roomId = in.readString();
			r.roomName = in.readString();
			r.avatar = in.readString();
			r.title = in.readString();
			r.content = in.readString();
			r.imgUrl = in.readString();
			r.url = in.readString();
			r.videoId = in.readString();
			r.videoUrl = in.readString();
			r.time = in.readString();
			return r;
		}

		@Override
		public CowboySelectionModel[] newArray(int size) {
			return new CowboySelectionModel[size];
		}
	};

	public String getType() {
		return type;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getTime() {
		return time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(roomId);
		dest.writeString(roomName);
		dest.writeString(avatar);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(imgUrl);
		dest.writeString(url);
		dest.writeString(videoId);
		dest.writeString(videoUrl);
		dest.writeString(time);
	}
}
