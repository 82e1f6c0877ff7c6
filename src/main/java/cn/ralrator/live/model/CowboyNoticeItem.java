/*
 * Holds one notice as three read-only strings, id, content and time, which are parceled and read
 * back in that order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条牛仔公告
 */
public class CowboyNoticeItem implements Parcelable {

	private String id;
	private String content;
	/**
	 * Stored as given; nothing here parses or formats it.
	 */
	private String time;

	public static final Creator<CowboyNoticeItem> CREATOR = new Creator<CowboyNoticeItem>() {

		@Override
		public CowboyNoticeItem createFromParcel(Parcel in) {
			CowboyNoticeItem r = new CowboyNoticeItem();
			r.id = in.readString();
			r.content = in.readString();
			r.time = in.readString();
			return r;
		}

		@Override
		public CowboyNoticeItem[] newArray(int size) {
			return new CowboyNoticeItem[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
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
		dest.writeString(id);
		dest.writeString(content);
		dest.writeString(time);
	}
}
