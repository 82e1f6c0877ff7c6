/*
 * Holds one home-page entry as five strings and parcels them in the fixed order title, content,
 * type, url, roomId. createFromParcel reads them back in that same order, so both lists must
 * change together.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页资讯、推广、工具等条目
 */
public class BaseModel implements Parcelable {

	private String title;
	private String content;
	private String type;
	private String url;
	private String roomId;

	public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {

		@Override
		public BaseModel createFromParcel(Parcel in) {
			BaseModel r = new BaseModel();
			r.title = in.readString();
			r.content = in.readString();
			r.type = in.readString();
			r.url = in.readString();
			r.roomId = in.readString();
			return r;
		}

		@Override
		public BaseModel[] newArray(int size) {
			return new BaseModel[size];
		}
	};

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returned as the raw string; nothing here maps it to a kind of entry or chooses between url
	 * and roomId.
	 */
	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getRoomId() {
		return roomId;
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
}
