package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 直播间直播流中的一条（文字、问股、礼物、观点、内参、红包等，按 type 区分）
 */
public class LiveRoomListItem implements Parcelable, MultiItemEntity {

	private String id;
	private String type;
	private String time;
	private String text;
	private String imgUrl;
	private String url;
	private String riskTips;
	private String name;
	private String stockCode;
	private String stockName;
	private String question;
	private String answer;
	private String asker;
	private String nickName;
	private String liveName;
	private String servicePointId;
	private String servicePointName;
	private String noticeContent;
	private Integer isAdvise;
	private String btnDesc;
	private String giftName;
	private String giftNum;
	private String giftUrl;
	private String giftUser;
	private String subTitle;
	private String subContent;
	private int isLarge;
	private String voteNum;
	private String redEnvelopeId;
	private String hasGrab;
	private String actionId;
	private String actionType;

	public static final Creator<LiveRoomListItem> CREATOR = new Creator<LiveRoomListItem>() {

		@Override
		public LiveRoomListItem createFromParcel(Parcel in) {
			LiveRoomListItem r = new LiveRoomListItem();
			r.id = in.readString();
			r.type = in.readString();
			r.time = in.readString();
			r.text = in.readString();
			r.imgUrl = in.readString();
			r.url = in.readString();
			r.riskTips = in.readString();
			r.name = in.readString();
			r.stockCode = in.readString();
			r.stockName = in.readString();
			r.question = in.readString();
			r.answer = in.readString();
			r.asker = in.readString();
			r.nickName = in.readString();
			r.liveName = in.readString();
			r.servicePointId = in.readString();
			r.servicePointName = in.readString();
			r.noticeContent = in.readString();
			r.isAdvise = (Integer) in.readValue(getClass().getClassLoader());
			r.btnDesc = in.readString();
			r.giftName = in.readString();
			r.giftNum = in.readString();
			r.giftUrl = in.readString();
			r.giftUser = in.readString();
			r.subTitle = in.readString();
			r.subContent = in.readString();
			r.isLarge = in.readInt();
			r.voteNum = in.readString();
			r.redEnvelopeId = in.readString();
			r.hasGrab = in.readString();
			r.actionId = in.readString();
			r.actionType = in.readString();
			return r;
		}

		@Override
		public LiveRoomListItem[] newArray(int size) {
			return new LiveRoomListItem[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getText() {
		return text;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getRiskTips() {
		return riskTips;
	}

	public String getName() {
		return name;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAsker() {
		return asker;
	}

	public String getNickName() {
		return nickName;
	}

	public String getLiveName() {
		return liveName;
	}

	public String getServicePointId() {
		return servicePointId;
	}

	public String getServicePointName() {
		return servicePointName;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public Integer getIsAdvise() {
		return isAdvise;
	}

	public String getBtnDesc() {
		return btnDesc;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGiftNum() {
		return giftNum;
	}

	public String getGiftUrl() {
		return giftUrl;
	}

	public String getGiftUser() {
		return giftUser;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getSubContent() {
		return subContent;
	}

	public int getIsLarge() {
		return isLarge;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public String getRedEnvelopeId() {
		return redEnvelopeId;
	}

	public String getHasGrab() {
		return hasGrab;
	}

	public void setHasGrab(String hasGrab) {
		this.hasGrab = hasGrab;
	}

	public String getActionId() {
		return actionId;
	}

	public String getActionType() {
		return actionType;
	}

	/**
	 * The item type is the numeric value of type; a missing or non-numeric type gives 0, which
	 * the adapters show with their default layout.
	 */
	@Override
	public int getItemType() {
		try {
			return Integer.parseInt(type);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(time);
		dest.writeString(text);
		dest.writeString(imgUrl);
		dest.writeString(url);
		dest.writeString(riskTips);
		dest.writeString(name);
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(question);
		dest.writeString(answer);
		dest.writeString(asker);
		dest.writeString(nickName);
		dest.writeString(liveName);
		dest.writeString(servicePointId);
		dest.writeString(servicePointName);
		dest.writeString(noticeContent);
		dest.writeValue(isAdvise);
		dest.writeString(btnDesc);
		dest.writeString(giftName);
		dest.writeString(giftNum);
		dest.writeString(giftUrl);
		dest.writeString(giftUser);
		dest.writeString(subTitle);
		dest.writeString(subContent);
		dest.writeInt(isLarge);
		dest.writeString(voteNum);
		dest.writeString(redEnvelopeId);
		dest.writeString(hasGrab);
		dest.writeString(actionId);
		dest.writeString(actionType);
	}
}
