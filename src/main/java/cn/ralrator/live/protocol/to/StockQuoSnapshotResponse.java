/*
 * Holds one quote snapshot reply and passes it between Android components as a Parcelable. The
 * snapshot string packs the quote fields with pipe separators and is split on request, while
 * getTradingStatusType and isZsStock interpret status and type. The fields declared below CREATOR
 * are still part of the parcel: writeToParcel puts all twelve fields into one Bundle and CREATOR
 * restores each by the same key.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ralrator.live.constant.StockQuotationBasicInfoType;
import cn.welravio.library.kline.bean.ResponseStatus;

public class StockQuoSnapshotResponse implements Parcelable{
	
	private ResponseStatus responseStatus;
	private String snapshot;
	private String type;//1 指数
	
	/**
	 * Returns null for a null or empty snapshot. Otherwise it splits on the literal pipe, and
	 * because String.split drops trailing empty fields, "a|b|" gives [a, b].
	 */
	public String[] getStockSnapShotArray(){
		if(TextUtils.isEmpty(snapshot)){
			return null;
		}
		else{
			return snapshot.split("\\|");
		}
	}
	
	/**
	 * Maps status to a StockQuotationBasicInfoType by comparing its trimmed value with each
	 * constant's getShortKey in values() order. The first match wins, and a null, empty or
	 * unmatched status falls back to NORMOAL.
	 */
	public StockQuotationBasicInfoType getTradingStatusType(){
		if(TextUtils.isEmpty(this.status)){
			return StockQuotationBasicInfoType.NORMOAL;
		}
		for(StockQuotationBasicInfoType element:StockQuotationBasicInfoType.values()){
			if(status.trim().equals(element.getShortKey())){
				return element;
			}
		}
		
		return StockQuotationBasicInfoType.NORMOAL;
	}
	
	/**
	 * An absent or empty type counts as true, the same as "1"; any other value gives false.
	 */
	public boolean isZsStock(){
		if(TextUtils.isEmpty(type)){
			return true;
		}
		return "1".equals(type);
		
	}
	
	
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public String getSnapshot() {
		return snapshot;
	}
	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle=new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("snapshot", snapshot);
		bundle.putString("type", type);
		// Keys here must match the getString calls in createFromParcel; a key that is written but
		// never read is dropped on the receiving side.
		bundle.putString("serverTime", serverTime);
		bundle.putString("preClose", preClose);
		bundle.putString("highLimitPx", highLimitPx);
		bundle.putString("lowLimitPx", lowLimitPx);
		bundle.putString("llPFShare", llPFShare);
		bundle.putString("llTotalShare", llTotalShare);
		bundle.putString("securityName", securityName);
		bundle.putString("status", status);
		bundle.putString("allowed", allowed);
		dest.writeBundle(bundle);
	}
	
	public static final Creator<StockQuoSnapshotResponse> CREATOR=new Creator<StockQuoSnapshotResponse>() {

		@Override
		public StockQuoSnapshotResponse createFromParcel(Parcel source) {
			StockQuoSnapshotResponse response=new StockQuoSnapshotResponse();
			// The ResponseStatus class loader lets the Bundle rebuild the responseStatus
			// Parcelable. A null Bundle yields a response with every field null, which isZsStock
			// reads as true and getTradingStatusType as NORMOAL.
			Bundle bundle=source.readBundle(ResponseStatus.class.getClassLoader());
			if(bundle!=null){
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				response.setSnapshot(bundle.getString("snapshot"));
				response.setType(bundle.getString("type"));
				response.setServerTime(bundle.getString("serverTime"));
				response.setPreClose(bundle.getString("preClose"));
				response.setHighLimitPx(bundle.getString("highLimitPx"));
				response.setLowLimitPx(bundle.getString("lowLimitPx"));
				response.setLlPFShare(bundle.getString("llPFShare"));
				response.setLlTotalShare(bundle.getString("llTotalShare"));
				response.setSecurityName(bundle.getString("securityName"));
				response.setStatus(bundle.getString("status"));
				response.setAllowed(bundle.getString("allowed"));
			}
			return response;
		}

		@Override
		public StockQuoSnapshotResponse[] newArray(int size) {
			return new StockQuoSnapshotResponse[size];
		}
	};
	/**
	 * These fields are declared after CREATOR, which has no effect on serialization because the
	 * Creator reaches them through their setters.
	 */
	private String serverTime;
	private String preClose;
	private String highLimitPx;
	private String lowLimitPx;
	private String llPFShare;//流通股本
	private String llTotalShare;//总股本
	private String securityName;
	private String status;
	private String allowed;
	
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public String getPreClose() {
		return preClose;
	}
	public void setPreClose(String preClose) {
		this.preClose = preClose;
	}
	public String getHighLimitPx() {
		return highLimitPx;
	}
	public void setHighLimitPx(String highLimitPx) {
		this.highLimitPx = highLimitPx;
	}
	public String getLowLimitPx() {
		return lowLimitPx;
	}
	public void setLowLimitPx(String lowLimitPx) {
		this.lowLimitPx = lowLimitPx;
	}
	public String getLlPFShare() {
		return llPFShare;
	}
	public void setLlPFShare(String llPFShare) {
		this.llPFShare = llPFShare;
	}
	public String getLlTotalShare() {
		return llTotalShare;
	}
	public void setLlTotalShare(String llTotalShare) {
		this.llTotalShare = llTotalShare;
	}
	public String getSecurityName() {
		return securityName;
	}
	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Only the exact string "1" counts as allowed; null gives false.
	 */
	public boolean isAllowed() {
		return "1".equals(allowed);
	}
	public String getAllowed() {
		return allowed;
	}
	public void setAllowed(String allowed) {
		this.allowed = allowed;
	}

}
