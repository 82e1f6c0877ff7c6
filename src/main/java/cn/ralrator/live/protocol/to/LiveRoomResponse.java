/*
 * Holds one live-room response and carries it across Android process and component boundaries as a
 * Parcelable. Its state is written as a single Bundle keyed by field name, and CREATOR rebuilds it
 * from that Bundle through the setters. Because fields travel by key rather than by position,
 * adding a field means adding one matching put in writeToParcel and one matching get in CREATOR.
 * The key strings must be identical on both sides. Two derived checks, isRoomOpen and
 * isLiveBroadOpen, turn the raw string flags into booleans.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ralrator.live.model.LiveGiftPack;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.RoomSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间list
 * 
 */
public class LiveRoomResponse implements Parcelable {
	/**
	 * Live status codes are kept as strings, not ints, so compare them with equals against these
	 * constants rather than parsing them.
	 */
	public static final String STATUS_LIVE_CUT_OFF = "0"; // 已断
	public static final String STATUS_LIVE_OPEN = "1";    // 开播
	public static final String STATUS_LIVE_STOP = "2";    // 暂停
	public static final String STATUS_LIVE_CLOSE = "3";   // 闭播
	private String sequenceId;
	private ResponseStatus responseStatus;
	/**
	 * The list is exposed through both getLiveRoomList and getViewPointList, which return the same
	 * instance, so changes made through one are seen through the other.
	 */
	private ArrayList<LiveRoomListItem> viewPointList;
	/**
	 * Parcelled with putStringArrayList, so it must be an ArrayList or null.
	 */
	private ArrayList<String> delViewPointIdList;
	private String roomCollection;
	private String roomOpen;
	private String headImg;
	private String master;
	private RoomSupport roomSupport;
	private String liveRoomUrl;
	private String personnalIntroduction;
	private LiveGiftPack giftPack;//礼包
	private String level;
	private String userInfoStatus;
	private String productType;   // 产品类型
	/**
	 * Read together with livePlayerUrl by isLiveBroadOpen; this flag alone does not decide whether
	 * the live channel is usable.
	 */
	private String livePlayerOpen; // 直播间是否开播
	private String livePlayerUrl; // 直播间通道地址
	private String msgHideTitle; // 消息隐藏title
	private String msgHideContent; // 消息隐藏Content
	/**
	 * Rebuilds a response from the Bundle that writeToParcel wrote; the order of the setter calls
	 * is free because every value is looked up by key.
	 */
	public static final Creator<LiveRoomResponse> CREATOR = new Creator<LiveRoomResponse>(){

		@Override
		public LiveRoomResponse createFromParcel(Parcel arg0) {
			LiveRoomResponse liveRoomResponse=new LiveRoomResponse();
			// The Creator's own class loader is passed so the nested Parcelables in the Bundle
			// (status, room support, gift pack, list items) can be resolved when they are read.
			Bundle bundle = arg0.readBundle(this.getClass().getClassLoader());
			// A null Bundle yields an empty response whose fields are all null, rather than an
			// exception.
			if(bundle==null){
				return liveRoomResponse;
			}
			liveRoomResponse.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
			liveRoomResponse.setSequenceId(bundle.getString("sequenceId"));
			liveRoomResponse.setRoomCollection(bundle.getString("roomCollection"));
			liveRoomResponse.setRoomOpen(bundle.getString("roomOpen"));
			liveRoomResponse.setHeadImg(bundle.getString("headImg"));
			liveRoomResponse.setMaster(bundle.getString("master"));
			liveRoomResponse.setLiveRoomUrl(bundle.getString("liveRoomUrl"));
			liveRoomResponse.setPersonnalIntroduction(bundle.getString("personnalIntroduction"));
			liveRoomResponse.setRoomSupport((RoomSupport)bundle.getParcelable("roomSupport"));
			// Element type is not checked here; the items are whatever Parcelables were put under
			// this key.
			liveRoomResponse.setViewPointList(bundle.getParcelableArrayList("viewPointList"));
			liveRoomResponse.setDelViewPointIdList(bundle.getStringArrayList("delViewPointIdList"));
			liveRoomResponse.setGiftPack((LiveGiftPack)bundle.getParcelable("giftPack"));
			liveRoomResponse.setLevel(bundle.getString("level"));
			liveRoomResponse.setUserInfoStatus(bundle.getString("userInfoStatus"));
			liveRoomResponse.setProductType(bundle.getString("productType"));
			liveRoomResponse.setLivePlayerOpen(bundle.getString("livePlayerOpen"));
			liveRoomResponse.setLivePlayerUrl(bundle.getString("livePlayerUrl"));
			liveRoomResponse.setMsgHideTitle(bundle.getString("msgHideTitle"));
			liveRoomResponse.setMsgHideContent(bundle.getString("msgHideContent"));
			return liveRoomResponse;
		}

		@Override
		public LiveRoomResponse[] newArray(int arg0) {
			return new LiveRoomResponse[arg0];
		}
	};
	public String getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}

	public @Override
	int describeContents() {
		return 0;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * Same field as getViewPointList but typed as ArrayList for callers that need the concrete
	 * type.
	 */
	public ArrayList<LiveRoomListItem> getLiveRoomList() {
		return viewPointList;
	}

	public List<LiveRoomListItem> getViewPointList() {
		return viewPointList;
	}

	public void setViewPointList(
			ArrayList<LiveRoomListItem> viewPointList) {
		this.viewPointList = viewPointList;
	}

	public List<String> getDelViewPointIdList() {
		return delViewPointIdList;
	}

	public void setDelViewPointIdList(ArrayList<String> delViewPointIdList) {
		this.delViewPointIdList = delViewPointIdList;
	}

	public String getRoomCollection() {
		return roomCollection;
	}

	public void setRoomCollection(String roomCollection) {
		this.roomCollection = roomCollection;
	}

	public String getRoomOpen() {
		return roomOpen;
	}
	
	/**
	 * Only an explicit "0" counts as closed, and surrounding spaces are ignored. For example, null
	 * gives true, " 0 " gives false after trim, and "1" or "" give true.
	 */
	public boolean isRoomOpen(){
		return null == roomOpen || !"0".equals(roomOpen.trim());
	}

	public void setRoomOpen(String roomOpen) {
		this.roomOpen = roomOpen;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public RoomSupport getRoomSupport() {
		return roomSupport;
	}

	public void setRoomSupport(RoomSupport roomSupport) {
		this.roomSupport = roomSupport;
	}

	public String getLiveRoomUrl() {
		return liveRoomUrl;
	}

	public void setLiveRoomUrl(String liveRoomUrl) {
		this.liveRoomUrl = liveRoomUrl;
	}

	public String getPersonnalIntroduction() {
		return personnalIntroduction;
	}

	public void setPersonnalIntroduction(String personnalIntroduction) {
		this.personnalIntroduction = personnalIntroduction;
	}

	public LiveGiftPack getGiftPack() {
		return giftPack;
	}

	public void setGiftPack(LiveGiftPack giftPack) {
		this.giftPack = giftPack;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUserInfoStatus() {
		return userInfoStatus;
	}

	public void setUserInfoStatus(String userInfoStatus) {
		this.userInfoStatus = userInfoStatus;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getLivePlayerOpen() {
		return livePlayerOpen;
	}

	public void setLivePlayerOpen(String livePlayerOpen) {
		this.livePlayerOpen = livePlayerOpen;
	}

	public String getLivePlayerUrl() {
		return livePlayerUrl;
	}

	public void setLivePlayerUrl(String livePlayerUrl) {
		this.livePlayerUrl = livePlayerUrl;
	}
	
	/**
	 * True only when the flag is exactly "1" and a non-empty URL is present. For example, "1" with
	 * a null or "" URL gives false, and "1 " with a URL gives false because there is no trim here,
	 * unlike isRoomOpen.
	 */
	public boolean isLiveBroadOpen(){
		return "1".equals(livePlayerOpen) && !TextUtils.isEmpty(livePlayerUrl);
	}

	public String getMsgHideTitle() {
		return msgHideTitle;
	}

	public void setMsgHideTitle(String msgHideTitle) {
		this.msgHideTitle = msgHideTitle;
	}

	public String getMsgHideContent() {
		return msgHideContent;
	}

	public void setMsgHideContent(String msgHideContent) {
		this.msgHideContent = msgHideContent;
	}

	public @Override
	void writeToParcel(Parcel arg0, int arg1) {
		// Every field goes into one Bundle under its own name; the keys here must match the ones
		// CREATOR reads.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("sequenceId", sequenceId);
		bundle.putString("roomCollection", roomCollection);
		bundle.putString("roomOpen", roomOpen);
		bundle.putString("headImg", headImg);
		bundle.putString("master", master);
		bundle.putString("liveRoomUrl", liveRoomUrl);
		bundle.putString("personnalIntroduction", personnalIntroduction);
		bundle.putParcelable("roomSupport", roomSupport);
		bundle.putParcelableArrayList("viewPointList", viewPointList);
		bundle.putStringArrayList("delViewPointIdList", delViewPointIdList);
		bundle.putParcelable("giftPack", giftPack);
		bundle.putString("level", level);
		bundle.putString("userInfoStatus", userInfoStatus);
		bundle.putString("productType", productType);
		bundle.putString("livePlayerOpen", livePlayerOpen);
		bundle.putString("livePlayerUrl", livePlayerUrl);
		bundle.putString("msgHideTitle", msgHideTitle);
		bundle.putString("msgHideContent", msgHideContent);
		// The flags argument is not used because the whole state is written as one Bundle.
		arg0.writeBundle(bundle);
	}

}
