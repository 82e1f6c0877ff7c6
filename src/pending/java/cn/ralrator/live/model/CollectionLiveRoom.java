package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注 (收藏) 的直播间. isTop "1" marks a pinned room; addConcernRoom marks the local "more"
 * entry that the mine screen appends after the rooms.
 */
public class CollectionLiveRoom implements Parcelable {

	private String roomId;
	private String sequenceId;
	private String roomName;
	private String headImg;
	private String isTop;
	private boolean addConcernRoom;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public boolean isAddConcernRoom() {
		return addConcernRoom;
	}

	public void setAddConcernRoom(boolean addConcernRoom) {
		this.addConcernRoom = addConcernRoom;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomId);
		dest.writeString(sequenceId);
		dest.writeString(roomName);
		dest.writeString(headImg);
		dest.writeString(isTop);
		dest.writeByte((byte) (addConcernRoom ? 1 : 0));
	}

	public static final Creator<CollectionLiveRoom> CREATOR = new Creator<CollectionLiveRoom>() {
		@Override
		public CollectionLiveRoom createFromParcel(Parcel source) {
			CollectionLiveRoom item = new CollectionLiveRoom();
			item.setRoomId(source.readString());
			item.setSequenceId(source.readString());
			item.setRoomName(source.readString());
			item.setHeadImg(source.readString());
			item.setIsTop(source.readString());
			item.setAddConcernRoom(source.readByte() != 0);
			return item;
		}

		@Override
		public CollectionLiveRoom[] newArray(int size) {
			return new CollectionLiveRoom[size];
		}
	};
}
