/*
 * Holds one followed live room as strings for its id, name, avatar, sort id and top flag, plus a
 * local boolean. Only roomId, roomName and addConcernRoom have setters. Parceling writes the five
 * strings and then addConcernRoom as a byte, and createFromParcel reads them back in that order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我关注的直播间
 */
public class CollectionLiveRoom implements Parcelable {

	private String roomId;
	private String roomName;
	private String headImg;
	private String sequenceId;
	/**
	 * Kept as a string; nothing here decides which values mean the room is at the top.
	 */
	private String isTop;
	private boolean addConcernRoom;

	public static final Creator<CollectionLiveRoom> CREATOR = new Creator<CollectionLiveRoom>() {

		@Override
		public CollectionLiveRoom createFromParcel(Parcel in) {
			CollectionLiveRoom r = new CollectionLiveRoom();
			r.roomId = in.readString();
			r.roomName = in.readString();
			r.headImg = in.readString();
			r.sequenceId = in.readString();
			r.isTop = in.readString();
			// On reading, any nonzero byte becomes true; writeToParcel writes only 1 or 0.
			r.addConcernRoom = in.readByte() != 0;
			return r;
		}

		@Override
		public CollectionLiveRoom[] newArray(int size) {
			return new CollectionLiveRoom[size];
		}
	};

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

	public String getHeadImg() {
		return headImg;
	}

	public String getSequenceId() {
		return sequenceId;
	}

	public String getIsTop() {
		return isTop;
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
		dest.writeString(roomName);
		dest.writeString(headImg);
		dest.writeString(sequenceId);
		dest.writeString(isTop);
		dest.writeByte((byte) (addConcernRoom ? 1 : 0));
	}
}
