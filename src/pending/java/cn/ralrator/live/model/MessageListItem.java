package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 我的消息列表中的一个会话: the other party, last message and time, and the unread count (text);
 * checked is the local selection in edit mode.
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

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUnReadNums() {
		return unReadNums;
	}

	public void setUnReadNums(String unReadNums) {
		this.unReadNums = unReadNums;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * True when the conversation has no unread message (count missing or "0").
	 */
	public boolean isUnreadZero() {
		return TextUtils.isEmpty(unReadNums) || "0".equals(unReadNums);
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

	public static final Creator<MessageListItem> CREATOR = new Creator<MessageListItem>() {
		@Override
		public MessageListItem createFromParcel(Parcel source) {
			MessageListItem item = new MessageListItem();
			item.setConversationId(source.readString());
			item.setType(source.readString());
			item.setNickName(source.readString());
			item.setAvatar(source.readString());
			item.setContent(source.readString());
			item.setCreateTime(source.readString());
			item.setUnReadNums(source.readString());
			item.setChecked(source.readByte() != 0);
			return item;
		}

		@Override
		public MessageListItem[] newArray(int size) {
			return new MessageListItem[size];
		}
	};
}
