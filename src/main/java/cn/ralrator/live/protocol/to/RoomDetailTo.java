/*
 * Describes one live room and parcels its eight strings in field order. isFollow, isLive and
 * isHidden are kept as raw strings and turned into booleans only by the is-methods, which treat
 * exactly "1" as true. isLive and isHidden have no setters, so in this class only CREATOR fills
 * them.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间列表 / 搜索结果中的一个直播间: name, avatar, the first letter it is grouped under, and
 * isFollow "1" when the user follows it.
 */
public class RoomDetailTo implements Parcelable {

	private String roomId;
	private String sequenceId;
	private String name;
	private String headImg;
	private String firstLetter;
	/**
	 * Any value other than "1", including null, "0" or "true", makes the matching is-method return
	 * false.
	 */
	private String isFollow;
	private String isLive;
	private String isHidden;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	/**
	 * Whether the user follows the room (isFollow "1").
	 */
	public boolean isFollow() {
		// Calling equals on the literal avoids a null check: isFollow null yields false rather
		// than an exception.
		return "1".equals(isFollow);
	}

	/**
	 * Whether the room is broadcasting now (isLive "1").
	 */
	public boolean isLive() {
		return "1".equals(isLive);
	}

	/**
	 * Whether the room is hidden from the all-rooms list (isHidden "1").
	 */
	public boolean isHidden() {
		return "1".equals(isHidden);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in declaration order; CREATOR reads roomId through isHidden in the same
		// sequence.
		dest.writeString(roomId);
		dest.writeString(sequenceId);
		dest.writeString(name);
		dest.writeString(headImg);
		dest.writeString(firstLetter);
		dest.writeString(isFollow);
		dest.writeString(isLive);
		dest.writeString(isHidden);
	}

	public static final Creator<RoomDetailTo> CREATOR = new Creator<RoomDetailTo>() {
		@Override
		public RoomDetailTo createFromParcel(Parcel source) {
			RoomDetailTo item = new RoomDetailTo();
			item.setRoomId(source.readString());
			item.setSequenceId(source.readString());
			item.setName(source.readString());
			item.setHeadImg(source.readString());
			item.setFirstLetter(source.readString());
			// isFollow goes through its setter, while isLive and isHidden, lacking setters, are
			// assigned directly on the new item.
			item.setIsFollow(source.readString());
			item.isLive = source.readString();
			item.isHidden = source.readString();
			return item;
		}

		@Override
		public RoomDetailTo[] newArray(int size) {
			return new RoomDetailTo[size];
		}
	};
}
