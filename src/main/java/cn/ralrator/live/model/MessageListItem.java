/*
 * One conversation row in a message list, combining server fields with a local checked flag that
 * callers toggle. Every field, including checked, goes through the parcel, so the flag survives
 * being passed between components. isUnreadZero reads the unread-count text to decide whether
 * anything is unread.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 消息列表中的一个会话
 */
public class MessageListItem implements Parcelable {

	private String conversationId;
	private String type;
	private String nickName;
	private String avatar;
	private String content;
	private String createTime;
	private String unReadNums;
	private boolean checked;

	public static final Creator<MessageListItem> CREATOR = new Creator<MessageListItem>() {

		@Override
		public MessageListItem createFromParcel(Parcel in) {
			MessageListItem r = new MessageListItem();
			r.conversationId = in.readString();
			r.type = in.readString();
			r.nickName = in.readString();
			r.avatar = in.readString();
			r.content = in.readString();
			r.createTime = in.readString();
			r.unReadNums = in.readString();
			// The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
			// back as true.
			r.checked = in.readByte() != 0;
			return r;
		}

		@Override
		public MessageListItem[] newArray(int size) {
			return new MessageListItem[size];
		}
	};

	public String getConversationId() {
		return conversationId;
	}

	public String getType() {
		return type;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUnReadNums() {
		return unReadNums;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * True when there is no unread count or it is "0".
	 */
	public boolean isUnreadZero() {
		// isEmpty covers both null and "", so trim runs only on a non-null value. " 0 " counts as
		// zero, while "00" and "3" do not.
		return TextUtils.isEmpty(unReadNums) || "0".equals(unReadNums.trim());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conversationId);
		dest.writeString(type);
		dest.writeString(nickName);
		dest.writeString(avatar);
		dest.writeString(content);
		dest.writeString(createTime);
		dest.writeString(unReadNums);
		dest.writeByte((byte) (checked ? 1 : 0));
	}
}
