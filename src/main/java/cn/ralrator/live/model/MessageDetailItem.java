/*
 * One message in a conversation or message detail, holding its identity, sender, text and time,
 * plus optional fields for a linked treasure item, a comment, a product type and a stock code. All
 * twelve fields are strings, written and read in declaration order. There are no setters; the
 * Creator assigns the fields directly.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话/消息详情中的一条消息
 */
public class MessageDetailItem implements Parcelable {

	private String messageId;
	/**
	 * Kept as text; this class does not decide which of the optional fields a given type uses.
	 */
	private String messageType;
	private String userName;
	private String avatar;
	private String title;
	private String content;
	private String createTime;
	/**
	 * These and the following fields can be null; writeString and readString carry a null through
	 * as null.
	 */
	private String treasureTitle;
	private String treasureUrl;
	private String commentId;
	private String productType;
	private String stockCode;

	public static final Creator<MessageDetailItem> CREATOR = new Creator<MessageDetailItem>() {

		@Override
		public MessageDetailItem createFromParcel(Parcel in) {
			MessageDetailItem r = new MessageDetailItem();
			r.messageId = in.readString();
			r.messageType = in.readString();
			r.userName = in.readString();
			r.avatar = in.readString();
			r.title = in.readString();
			r.content = in.readString();
			r.createTime = in.readString();
			r.treasureTitle = in.readString();
			r.treasureUrl = in.readString();
			r.commentId = in.readString();
			r.productType = in.readString();
			r.stockCode = in.readString();
			return r;
		}

		@Override
		public MessageDetailItem[] newArray(int size) {
			return new MessageDetailItem[size];
		}
	};

	public String getMessageId() {
		return messageId;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getTreasureTitle() {
		return treasureTitle;
	}

	public String getTreasureUrl() {
		return treasureUrl;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getProductType() {
		return productType;
	}

	public String getStockCode() {
		return stockCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Twelve writeString calls in declaration order; the Creator's twelve readString calls must
	 * stay in the same sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(messageId);
		dest.writeString(messageType);
		dest.writeString(userName);
		dest.writeString(avatar);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(createTime);
		dest.writeString(treasureTitle);
		dest.writeString(treasureUrl);
		dest.writeString(commentId);
		dest.writeString(productType);
		dest.writeString(stockCode);
	}
}
