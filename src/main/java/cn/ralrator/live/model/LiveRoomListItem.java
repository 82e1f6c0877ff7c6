/*
 * Flat record for one entry in a live room's feed, with a field for every kind of entry and type
 * selecting which fields are filled. It implements MultiItemEntity so a multi-type list adapter
 * can pick a layout from getItemType, which turns the type string into an int. Every field is
 * mutable through setters, and the Creator rebuilds an item through those setters in the exact
 * order writeToParcel writes its 32 fields. isLarge and isAdvise are the only non-string fields
 * and use different Parcel calls.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 直播室直播列表的一条. type decides the kind (1 text, 2 问股, 6 礼物, 8 观点, 10 宝典, 18/19 红包, ...)
 * and so the fields that are set; isAdvise 1 marks a view shown only to logged-in users.
 */
public class LiveRoomListItem implements Parcelable, MultiItemEntity {

	private String id;
	/**
	 * Must hold a decimal integer or be null, because getItemType parses it; the parse runs each
	 * time the item type is requested.
	 */
	private String type;
	private String time;
	private String name;
	private String nickName;
	private String liveName;
	private String text;
	private String imgUrl;
	private String url;
	private String riskTips;
	private String stockCode;
	private String stockName;
	private String question;
	private String answer;
	private String asker;
	private String servicePointId;
	private String servicePointName;
	private String noticeContent;
	private String redEnvelopeId;
	private String voteNum;
	/**
	 * A string as received; this class gives it no boolean meaning.
	 */
	private String hasGrab;
	/**
	 * A primitive int, so it defaults to 0 and cannot be null; it is parcelled with writeInt and
	 * readInt, unlike the string fields.
	 */
	private int isLarge;
	private String giftName;
	private String giftNum;
	private String giftUrl;
	private String giftUser;
	private String btnDesc;
	private String subTitle;
	private String subContent;
	private String actionType;
	private String actionId;
	/**
	 * Boxed so that a missing value stays null instead of becoming 0, which writeValue and
	 * readValue preserve across a parcel.
	 */
	private Integer isAdvise;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLiveName() {
		return liveName;
	}

	public void setLiveName(String liveName) {
		this.liveName = liveName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRiskTips() {
		return riskTips;
	}

	public void setRiskTips(String riskTips) {
		this.riskTips = riskTips;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAsker() {
		return asker;
	}

	public void setAsker(String asker) {
		this.asker = asker;
	}

	public String getServicePointId() {
		return servicePointId;
	}

	public void setServicePointId(String servicePointId) {
		this.servicePointId = servicePointId;
	}

	public String getServicePointName() {
		return servicePointName;
	}

	public void setServicePointName(String servicePointName) {
		this.servicePointName = servicePointName;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getRedEnvelopeId() {
		return redEnvelopeId;
	}

	public void setRedEnvelopeId(String redEnvelopeId) {
		this.redEnvelopeId = redEnvelopeId;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}

	public String getHasGrab() {
		return hasGrab;
	}

	public void setHasGrab(String hasGrab) {
		this.hasGrab = hasGrab;
	}

	/**
	 * Named like a boolean getter but returns the raw int, so callers compare it to a number.
	 */
	public int isLarge() {
		return isLarge;
	}

	public void setIsLarge(int isLarge) {
		this.isLarge = isLarge;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftNum() {
		return giftNum;
	}

	public void setGiftNum(String giftNum) {
		this.giftNum = giftNum;
	}

	public String getGiftUrl() {
		return giftUrl;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	public String getGiftUser() {
		return giftUser;
	}

	public void setGiftUser(String giftUser) {
		this.giftUser = giftUser;
	}

	public String getBtnDesc() {
		return btnDesc;
	}

	public void setBtnDesc(String btnDesc) {
		this.btnDesc = btnDesc;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubContent() {
		return subContent;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * May return null; unboxing the result into an int without a check would throw
	 * NullPointerException.
	 */
	public Integer getIsAdvise() {
		return isAdvise;
	}

	public void setIsAdvise(Integer isAdvise) {
		this.isAdvise = isAdvise;
	}

	/**
	 * The list item type is the numeric type; 0 when it is missing.
	 */
	@Override
	public int getItemType() {
		// For example, type "18" gives 18 and null gives 0. "" or "abc" makes parseInt throw
		// NumberFormatException, and " 8" with a leading space also throws because no trimming is
		// done.
		return type != null ? Integer.parseInt(type) : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the contract the Creator relies on. Any field added, removed or moved
	 * must change in both places; otherwise every later value is read into the wrong field, or the
	 * int and value reads go out of step.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(time);
		dest.writeString(name);
		dest.writeString(nickName);
		dest.writeString(liveName);
		dest.writeString(text);
		dest.writeString(imgUrl);
		dest.writeString(url);
		dest.writeString(riskTips);
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(question);
		dest.writeString(answer);
		dest.writeString(asker);
		dest.writeString(servicePointId);
		dest.writeString(servicePointName);
		dest.writeString(noticeContent);
		dest.writeString(redEnvelopeId);
		dest.writeString(voteNum);
		dest.writeString(hasGrab);
		// Written as a plain int between two strings; the Creator calls readInt at the same
		// position.
		dest.writeInt(isLarge);
		dest.writeString(giftName);
		dest.writeString(giftNum);
		dest.writeString(giftUrl);
		dest.writeString(giftUser);
		dest.writeString(btnDesc);
		dest.writeString(subTitle);
		dest.writeString(subContent);
		dest.writeString(actionType);
		dest.writeString(actionId);
		// writeValue tags the value with its type, so a null isAdvise is written as a null marker
		// and read back as null.
		dest.writeValue(isAdvise);
	}

	/**
	 * Declared after writeToParcel, but every Parcelable needs this public static CREATOR field
	 * for Android to unmarshal it.
	 */
	public static final Creator<LiveRoomListItem> CREATOR = new Creator<LiveRoomListItem>() {
		@Override
		public LiveRoomListItem createFromParcel(Parcel source) {
			// Uses the setters rather than direct field access; they only assign, so the result is
			// the same as direct assignment.
			LiveRoomListItem item = new LiveRoomListItem();
			item.setId(source.readString());
			item.setType(source.readString());
			item.setTime(source.readString());
			item.setName(source.readString());
			item.setNickName(source.readString());
			item.setLiveName(source.readString());
			item.setText(source.readString());
			item.setImgUrl(source.readString());
			item.setUrl(source.readString());
			item.setRiskTips(source.readString());
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			item.setQuestion(source.readString());
			item.setAnswer(source.readString());
			item.setAsker(source.readString());
			item.setServicePointId(source.readString());
			item.setServicePointName(source.readString());
			item.setNoticeContent(source.readString());
			item.setRedEnvelopeId(source.readString());
			item.setVoteNum(source.readString());
			item.setHasGrab(source.readString());
			// Read as an int to mirror writeInt; replacing it with readString would put every
			// later read out of step.
			item.setIsLarge(source.readInt());
			item.setGiftName(source.readString());
			item.setGiftNum(source.readString());
			item.setGiftUrl(source.readString());
			item.setGiftUser(source.readString());
			item.setBtnDesc(source.readString());
			item.setSubTitle(source.readString());
			item.setSubContent(source.readString());
			item.setActionType(source.readString());
			item.setActionId(source.readString());
			// readValue returns Object, so the cast is needed; it yields null when null was
			// written.
			item.setIsAdvise((Integer) source.readValue(Integer.class.getClassLoader()));
			return item;
		}

		@Override
		public LiveRoomListItem[] newArray(int size) {
			return new LiveRoomListItem[size];
		}
	};
}
