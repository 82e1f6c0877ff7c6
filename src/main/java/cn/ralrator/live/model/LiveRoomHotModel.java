/*
 * Popular live-room card with id, name, avatar, like count, two labels and a list of content
 * lines. Six strings are parcelled in declaration order, followed by the list written with
 * writeList; the Creator reads them back the same way.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 首页热门直播间
 */
public class LiveRoomHotModel implements Parcelable {

	private String roomId;
	private String roomName;
	private String avatar;
	/**
	 * Text, not a number; nothing here parses it.
	 */
	private String likeNum;
	private String labelOne;
	private String labelTwo;
	private ArrayList<String> contents;

	public static final Creator<LiveRoomHotModel> CREATOR = new Creator<LiveRoomHotModel>() {

		@Override
		public LiveRoomHotModel createFromParcel(Parcel in) {
			LiveRoomHotModel r = new LiveRoomHotModel();
			r.roomId = in.readString();
			r.roomName = in.readString();
			r.avatar = in.readString();
			r.likeNum = in.readString();
			r.labelOne = in.readString();
			r.labelTwo = in.readString();
			// readList appends to the list it is given, so a fresh list must be created first. A
			// null contents is written as a negative count and comes back as an empty list rather
			// than null.
			r.contents = new ArrayList<String>();
			in.readList(r.contents, getClass().getClassLoader());
			return r;
		}

		@Override
		public LiveRoomHotModel[] newArray(int size) {
			return new LiveRoomHotModel[size];
		}
	};

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public String getLabelOne() {
		return labelOne;
	}

	public String getLabelTwo() {
		return labelTwo;
	}

	public ArrayList<String> getContents() {
		return contents;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomId);
		dest.writeString(roomName);
		dest.writeString(avatar);
		dest.writeString(likeNum);
		dest.writeString(labelOne);
		dest.writeString(labelTwo);
		dest.writeList(contents);
	}
}
