package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.ralrator.live.CowboySetting;

/**
 * 聊天室的一条消息
 */
public class ChatItem implements Parcelable, MultiItemEntity {

	private String id;
	private String type;
	private String userType;
	private String userName;
	private String nickName;
	private String headImage;
	private String province;
	private String content;
	private String date;
	private String time;
	private String replyNickName;
	private String replyUserType;
	private String replyContent;
	private String toUrl;
	private String toUrlContent;

	public static final Creator<ChatItem> CREATOR = new Creator<ChatItem>() {

		@Override
		public ChatItem createFromParcel(Parcel in) {
			ChatItem r = new ChatItem();
			r.id = in.readString();
			r.type = in.readString();
			r.userType = in.readString();
			r.userName = in.readString();
			r.nickName = in.readString();
			r.headImage = in.readString();
			r.province = in.readString();
			r.content = in.readString();
			r.date = in.readString();
			r.time = in.readString();
			r.replyNickName = in.readString();
			r.replyUserType = in.readString();
			r.replyContent = in.readString();
			r.toUrl = in.readString();
			r.toUrlContent = in.readString();
			return r;
		}

		@Override
		public ChatItem[] newArray(int size) {
			return new ChatItem[size];
		}
	};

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

	public String getUserType() {
		return userType;
	}

	public String getUserName() {
		return userName;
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

	public String getProvince() {
		return province;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	public String getReplyUserType() {
		return replyUserType;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getToUrl() {
		return toUrl;
	}

	public String getToUrlContent() {
		return toUrlContent;
	}

	/**
	 * 0 for the user's own message, 1 for anyone else's. A message is the user's own when its user
	 * name or nickname matches the logged-in user's, the same rule ChatAdapter uses.
	 */
	@Override
	public int getItemType() {
		String myUserName = CowboySetting.USER_NAME == null ? "" : CowboySetting.USER_NAME.trim();
		String myNickName = CowboySetting.NICK_NAME == null ? "" : CowboySetting.NICK_NAME.trim();
		if (myUserName.equals(userName) || myNickName.equals(nickName)) {
			return 0;
		}
		return 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(userType);
		dest.writeString(userName);
		dest.writeString(nickName);
		dest.writeString(headImage);
		dest.writeString(province);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeString(replyNickName);
		dest.writeString(replyUserType);
		dest.writeString(replyContent);
		dest.writeString(toUrl);
		dest.writeString(toUrlContent);
	}
}
