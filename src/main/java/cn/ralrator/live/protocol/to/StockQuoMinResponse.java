/*
 * Holds one intraday minute-quote reply and carries it between Android components as a Parcelable.
 * Each entry of minData is a pipe-separated record that getDataList splits into fields on demand,
 * while the other values stay plain strings as received. writeToParcel packs all nine fields into
 * one Bundle under their own names and CREATOR reads them back by the same keys, so a field added
 * to one side must be added to the other under the same key.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StockQuoMinResponse implements Parcelable{

	private ResponseStatus responseStatus;
	private String preClose;
	private String highLimitPx;
	private String lowLimitPx;
	private String status;
	private String date;
	private String[] minData;
	
	private String allowed;
	private String serverTime;
	
	public StockQuoMinResponse(){
		
	}
	
	/**
	 * Trims each minData entry, then splits it on the literal pipe, which is escaped because split
	 * takes a regex. String.split drops trailing empty fields, so " 09:30|10.5|| " yields two
	 * fields, 09:30 and 10.5. Returns null, not an empty list, when minData is null or has no
	 * entries, so callers must check for null.
	 */
	public ArrayList<String[]> getDataList(){
		ArrayList<String[]> dataList=new ArrayList<String[]>();
		if(minData!=null&&minData.length>0){
			for(int i=0;i<minData.length;i++){
				String[] s=minData[i].trim().split("\\|");
				dataList.add(s);
			}
		}
		else{
			return null;
		}
		return dataList;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String[] getMinData() {
		return minData;
	}
	public void setMinData(String[] minData) {
		this.minData = minData;
	}
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Everything goes into one Bundle that is written as a single unit, so createFromParcel
		// has only one readBundle call to match and the order of keys does not matter.
		Bundle bundle=new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("preClose", preClose);
		bundle.putString("highLimitPx", highLimitPx);
		bundle.putString("lowLimitPx", lowLimitPx);
		bundle.putString("status", status);
		bundle.putString("date", date);
		bundle.putStringArray("minData", minData);
		bundle.putString("allowed", allowed);
		bundle.putString("serverTime", serverTime);
		dest.writeBundle(bundle);
	}
	
	public static final Creator<StockQuoMinResponse> CREATOR=new Creator<StockQuoMinResponse>() {

		@Override
		public StockQuoMinResponse createFromParcel(Parcel source) {
			StockQuoMinResponse response=new StockQuoMinResponse();
			// Read with the app class loader, like the basic-info and rank responses in this
			// package.
			Bundle bundle=source.readBundle(StockQuoMinResponse.class.getClassLoader());
			// A null Bundle leaves the response with every field null instead of throwing.
			if(bundle!=null){
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				response.setMinData(bundle.getStringArray("minData"));
				response.setPreClose(bundle.getString("preClose"));
				response.setHighLimitPx(bundle.getString("highLimitPx"));
				response.setLowLimitPx(bundle.getString("lowLimitPx"));
				response.setStatus(bundle.getString("status"));
				response.setDate(bundle.getString("date"));
				response.setAllowed(bundle.getString("allowed"));
				response.setServerTime(bundle.getString("serverTime"));
			}
			return response;
		}

		@Override
		public StockQuoMinResponse[] newArray(int size) {
			return new StockQuoMinResponse[size];
		}
	};
	/**
	 * True only for the exact string "1"; null, "0" and " 1" all give false.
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
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

}
