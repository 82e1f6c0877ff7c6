/*
 * Holds one message of a feedback conversation as six read-only strings: author, avatar, text,
 * image, creation time and conversationId. These can pass between components through Parcel. The
 * fields are written and read in declaration order, with conversationId second even though its
 * getter comes last. The write and read lists are what must stay aligned.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 反馈会话中的一条消息
 */
public class ConversationModel implements Parcelable {

	private String username;
	private String conversationId;
	private String headImg;
	private String content;
	private String imgUrl;
	/**
	 * Kept as the raw string; nothing here parses or formats it.
	 */
	private String createTime;

	public static final Creator<ConversationModel> CREATOR = new Creator<ConversationModel>() {

		@Override
		public ConversationModel createFromParcel(Parcel in) {
			ConversationModel r = new ConversationModel();
			r.username = in.readString();
			r.conversationId = in.readString();
			r.headImg = in.readString();
			r.content = in.readString();
			r.imgUrl = in.readString();
			r.createTime = in.readString();
			return r;
		}

		@Override
		public ConversationModel[] newArray(int size) {
			return new ConversationModel[size];
		}
	};

	public String getUsername() {
		return username;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getConversationId() {
		return conversationId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(conversationId);
		dest.writeString(headImg);
		dest.writeString(content);
		dest.writeString(imgUrl);
		dest.writeString(createTime);
	}
}
