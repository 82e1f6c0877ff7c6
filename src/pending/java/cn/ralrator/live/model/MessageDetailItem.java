package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息详情 / 消息列表中的一条: sender, text and time; by messageType it may point at a treasure
 * (宝典 title and url), a blog comment (commentId) or a stock product (stockCode, productType).
 */
public class MessageDetailItem implements Parcelable {

	private String messageId;
	private String messageType;
	private String userName;
	private String avatar;
	private String title;
	private String content;
	private String createTime;
	private String treasureTitle;
	private String treasureUrl;
	private String commentId;
	private String stockCode;
	private String productType;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getTreasureTitle() {
		return treasureTitle;
	}

	public void setTreasureTitle(String treasureTitle) {
		this.treasureTitle = treasureTitle;
	}

	public String getTreasureUrl() {
		return treasureUrl;
	}

	public void setTreasureUrl(String treasureUrl) {
		this.treasureUrl = treasureUrl;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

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
		dest.writeString(stockCode);
		dest.writeString(productType);
	}

	public static final Creator<MessageDetailItem> CREATOR = new Creator<MessageDetailItem>() {
		@Override
		public MessageDetailItem createFromParcel(Parcel source) {
			MessageDetailItem item = new MessageDetailItem();
			item.setMessageId(source.readString());
			item.setMessageType(source.readString());
			item.setUserName(source.readString());
			item.setAvatar(source.readString());
			item.setTitle(source.readString());
			item.setContent(source.readString());
			item.setCreateTime(source.readString());
			item.setTreasureTitle(source.readString());
			item.setTreasureUrl(source.readString());
			item.setCommentId(source.readString());
			item.setStockCode(source.readString());
			item.setProductType(source.readString());
			return item;
		}

		@Override
		public MessageDetailItem[] newArray(int size) {
			return new MessageDetailItem[size];
		}
	};
}
