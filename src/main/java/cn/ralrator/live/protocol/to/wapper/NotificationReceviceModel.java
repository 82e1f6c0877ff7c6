/*
 * Carries the fields of a received notification, all as strings, between Android components as a
 * Parcelable. writeToParcel packs every field into one Bundle, each under a key equal to its field
 * name. CREATOR reads that Bundle back and copies each key into a new instance through the
 * setters, so the two key lists must stay in step. shareAble turns the isShare string into a
 * yes/no answer.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class NotificationReceviceModel implements Parcelable {
	private String msgType;
	private String pageTitle;
	private String pageUrl;
	private String dataBankId;
	private String lastUpdateTime;
	private String allDataType;
	private String roomId;
	private String stockCode;		//股票代码
	private String stockName;		//股票名称
	private String videoId;
	private String shareDescrip;
	private String isShare;			//是否可以分享
	/**
	 * Required by the Parcelable contract; the system uses it to rebuild single instances and
	 * arrays of them when unparceling.
	 */
	public static final Parcelable.Creator<NotificationReceviceModel> CREATOR = new Parcelable.Creator<NotificationReceviceModel>() {  
		  
        @Override  
        public NotificationReceviceModel createFromParcel(Parcel resource) {  
        	
    		NotificationReceviceModel pushModel = new NotificationReceviceModel();
           
            Bundle b = resource.readBundle();  
            // A null Bundle leaves every field null rather than failing, so readers must tolerate
            // a model with no data.
            if(b != null){
            	pushModel.setMsgType(b.getString("msgType"));
    			pushModel.setPageTitle(b.getString("pageTitle"));
    			pushModel.setPageUrl(b.getString("pageUrl"));
    			pushModel.setDataBankId(b.getString("dataBankId"));
    			pushModel.setLastUpdateTime(b.getString("lastUpdateTime"));
    			pushModel.setAllDataType(b.getString("allDataType"));
    			pushModel.setRoomId(b.getString("roomId"));
    			pushModel.setStockCode(b.getString("stockCode"));
    			pushModel.setStockName(b.getString("stockName"));
    			pushModel.setVideoId(b.getString("videoId"));
    			// isShare is carried alongside the other fields, so shareAble keeps its value
    			// after parceling.
    			pushModel.setShareDescrip(b.getString("shareDescrip"));
    			pushModel.setIsShare(b.getString("isShare"));
            }
           
            return pushModel;  
    
        }  
  
        @Override  
        public NotificationReceviceModel[] newArray(int size) {  
            // Only allocates the array; every element starts null.
            return new NotificationReceviceModel[size];  
        }  
          
    }; 

	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getPageTitle() {
		return pageTitle;
	}
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public String getDataBankId() {
		return dataBankId;
	}
	public void setDataBankId(String dataBankId) {
		this.dataBankId = dataBankId;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public String getAllDataType() {
		return allDataType;
	}
	public void setAllDataType(String allDataType) {
		this.allDataType = allDataType;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Wrapping the fields in a Bundle makes the read side key-based rather than order-based.
		// Adding a field needs a matching key on both sides but no care about position, and a null
		// field is stored and read back as null.
		Bundle b = new Bundle();
		b.putString("msgType", msgType);
		b.putString("pageTitle", pageTitle);
		b.putString("pageUrl", pageUrl);
		b.putString("dataBankId", dataBankId);
		b.putString("lastUpdateTime", lastUpdateTime);
		b.putString("allDataType", allDataType);
		b.putString("roomId", roomId);
		b.putString("stockCode", stockCode);
		b.putString("stockName", stockName);
		b.putString("videoId", videoId);
		b.putString("shareDescrip", shareDescrip);
		b.putString("isShare", isShare);
		dest.writeBundle(b);
		
	}
	public String getShareDescrip() {
		return shareDescrip;
	}
	public void setShareDescrip(String shareDescrip) {
		this.shareDescrip = shareDescrip;
	}
	public String getStockCode() {
		return stockCode;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getStockName() {
		return stockName;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public Boolean shareAble(){
		// Only the exact string "1" counts as shareable; null, "0", "true" or " 1" all give false.
		// The constant comes first so a null isShare does not throw.
		if("1".equals(isShare)){
			return true;
		}
		return false;
		
	}
}
