package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页资讯 / 推广 / 牛股的一条: title and text, and where a click leads (type with url or roomId).
 */
public class BaseModel implements Parcelable {

	private String title;
	private String content;
	private String type;
	private String url;
	private String roomId;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(type);
		dest.writeString(url);
		dest.writeString(roomId);
	}

	public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
		@Override
		public BaseModel createFromParcel(Parcel source) {
			BaseModel item = new BaseModel();
			item.setTitle(source.readString());
			item.setContent(source.readString());
			item.setType(source.readString());
			item.setUrl(source.readString());
			item.setRoomId(source.readString());
			return item;
		}

		@Override
		public BaseModel[] newArray(int size) {
			return new BaseModel[size];
		}
	};
}
