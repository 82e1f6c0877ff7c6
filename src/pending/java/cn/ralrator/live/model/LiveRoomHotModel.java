package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * 首页热门直播间: the room, its follower count, up to two labels and the latest lines it posted.
 */
public class LiveRoomHotModel implements Parcelable {

	private String roomId;
	private String roomName;
	private String avatar;
	private String likeNum;
	private String labelOne;
	private String labelTwo;
	private ArrayList<String> contents;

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

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getLabelOne() {
		return labelOne;
	}

	public void setLabelOne(String labelOne) {
		this.labelOne = labelOne;
	}

	public String getLabelTwo() {
		return labelTwo;
	}

	public void setLabelTwo(String labelTwo) {
		this.labelTwo = labelTwo;
	}

	public ArrayList<String> getContents() {
		return contents;
	}

	public void setContents(ArrayList<String> contents) {
		this.contents = contents;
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
		dest.writeStringList(contents);
	}

	public static final Creator<LiveRoomHotModel> CREATOR = new Creator<LiveRoomHotModel>() {
		@Override
		public LiveRoomHotModel createFromParcel(Parcel source) {
			LiveRoomHotModel item = new LiveRoomHotModel();
			item.setRoomId(source.readString());
			item.setRoomName(source.readString());
			item.setAvatar(source.readString());
			item.setLikeNum(source.readString());
			item.setLabelOne(source.readString());
			item.setLabelTwo(source.readString());
			item.setContents(source.createStringArrayList());
			return item;
		}

		@Override
		public LiveRoomHotModel[] newArray(int size) {
			return new LiveRoomHotModel[size];
		}
	};
}
