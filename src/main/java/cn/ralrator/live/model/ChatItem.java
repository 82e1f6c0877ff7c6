/*
 * Represents one chat message, together with the nickname, content and user type of the message it
 * replies to. It serves both as a Parcelable and as a row for a multi-type list adapter. Every
 * field is a string with a public getter and setter. writeToParcel writes the fifteen fields in
 * declaration order, and CREATOR rebuilds the item by calling the setters in that same order, so
 * the two lists must change together. getItemType turns the type string into the adapter's view
 * type.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 直播室聊天的一条消息, with the message it replies to. type "0" is the user's own message and
 * "1" another user's; it is also the adapter item type.
 */
public class ChatItem implements Parcelable, MultiItemEntity {

	private String id;
	/**
	 * Read by getItemType as the list item type; only the exact string "0" gives the own-message
	 * type.
	 */
	private String type;
	private String content;
	private String date;
	private String time;
	private String userName;
	private String nickName;
	private String headImage;
	private String userType;
	private String province;
	/**
	 * toUrl and toUrlContent are stored and parceled as plain strings; nothing here builds or
	 * checks a link.
	 */
	private String toUrl;
	private String toUrlContent;
	/**
	 * The three reply fields are parceled like the others and may be null, since writeString
	 * accepts null and readString returns it.
	 */
	private String replyNickName;
	private String replyContent;
	private String replyUserType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

	public String getToUrlContent() {
		return toUrlContent;
	}

	public void setToUrlContent(String toUrlContent) {
		this.toUrlContent = toUrlContent;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyUserType() {
		return replyUserType;
	}

	public void setReplyUserType(String replyUserType) {
		this.replyUserType = replyUserType;
	}

	/**
	 * The list item type: 0 for the user's own message, 1 for others (also when type is missing).
	 */
	@Override
	public int getItemType() {
		// Calls "0".equals(type), so a null type gives 1 instead of throwing. For example, type
		// "0" gives 0, while "1", "2" or null each give 1.
		return "0".equals(type) ? 0 : 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeString(userName);
		dest.writeString(nickName);
		dest.writeString(headImage);
		dest.writeString(userType);
		dest.writeString(province);
		dest.writeString(toUrl);
		dest.writeString(toUrlContent);
		dest.writeString(replyNickName);
		dest.writeString(replyContent);
		dest.writeString(replyUserType);
	}

	/**
	 * Declared after writeToParcel, but any change to the field order there must be mirrored here.
	 */
	public static final Creator<ChatItem> CREATOR = new Creator<ChatItem>() {
		@Override
		public ChatItem createFromParcel(Parcel source) {
			// Built through the setters, so each value takes the same path as when the item is
			// filled by hand.
			ChatItem item = new ChatItem();
			item.setId(source.readString());
			item.setType(source.readString());
			item.setContent(source.readString());
			item.setDate(source.readString());
			item.setTime(source.readString());
			item.setUserName(source.readString());
			item.setNickName(source.readString());
			item.setHeadImage(source.readString());
			item.setUserType(source.readString());
			item.setProvince(source.readString());
			item.setToUrl(source.readString());
			item.setToUrlContent(source.readString());
			item.setReplyNickName(source.readString());
			item.setReplyContent(source.readString());
			item.setReplyUserType(source.readString());
			return item;
		}

		@Override
		public ChatItem[] newArray(int size) {
			return new ChatItem[size];
		}
	};
}
