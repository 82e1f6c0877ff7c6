/*
 * Holds one weekly candlestick reply with its moving-average sums and previous totals, and passes
 * it between Android components as a Parcelable. Each kline entry is one candle encoded as a
 * pipe-separated string, and getKDateArray turns these into field arrays on request. writeToParcel
 * and CREATOR move all seven fields through a single Bundle keyed by field name, so a field
 * renamed on one side must be renamed on the other.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StockQuoWeekResponse implements Parcelable{
	
	private ResponseStatus responseStatus;
	private String avg10Sum;
	private String avg30Sum;
	private String avg5Sum;
	/**
	 * Package-private, unlike its neighbours, so code in this package can read and assign it
	 * directly.
	 */
	String[] kline;
	private String preTotalValue;
	private String preTotalVolume;
	
	
	/**
	 * Splits each candle on the literal pipe without trimming it. String.split drops trailing
	 * empty fields, so "x|y||" becomes [x, y]. A null or empty kline gives an empty list rather
	 * than null, so callers can iterate the result without checking it.
	 */
	public ArrayList<String[]> getKDateArray(){
		ArrayList<String[]> tempList=new ArrayList<String[]>();
		if(kline!=null&&kline.length>0){
			for (int i = 0; i < kline.length; i++) {
				String[] s=kline[i].split("\\|");
				tempList.add(s);
			}
		}
		return tempList;
	}
	
	
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public String getAvg10Sum() {
		return avg10Sum;
	}
	public void setAvg10Sum(String avg10Sum) {
		this.avg10Sum = avg10Sum;
	}
	public String getAvg30Sum() {
		return avg30Sum;
	}
	public void setAvg30Sum(String avg30Sum) {
		this.avg30Sum = avg30Sum;
	}
	public String getAvg5Sum() {
		return avg5Sum;
	}
	public void setAvg5Sum(String avg5Sum) {
		this.avg5Sum = avg5Sum;
	}
	public String getPreTotalValue() {
		return preTotalValue;
	}
	public void setPreTotalValue(String preTotalValue) {
		this.preTotalValue = preTotalValue;
	}
	public String getPreTotalVolume() {
		return preTotalVolume;
	}
	public void setPreTotalVolume(String preTotalVolume) {
		this.preTotalVolume = preTotalVolume;
	}
	public String[] getKline() {
		return kline;
	}
	public void setKline(String[] kline) {
		this.kline = kline;
	}


	/**
	 * Zero, because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle=new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("avg10Sum", avg10Sum);
		bundle.putString("avg30Sum", avg30Sum);
		bundle.putString("avg5Sum", avg5Sum);
		bundle.putString("preTotalValue", preTotalValue);
		bundle.putString("preTotalVolume", preTotalVolume);
		bundle.putStringArray("kline", kline);
		dest.writeBundle(bundle);
	}
	
	public static final Creator<StockQuoWeekResponse> CREATOR=new Creator<StockQuoWeekResponse>() {

		@Override
		public StockQuoWeekResponse createFromParcel(Parcel source) {
			StockQuoWeekResponse response=new StockQuoWeekResponse();
			// The ResponseStatus class loader is needed for the Bundle to rebuild that Parcelable.
			// If the Bundle is null, the returned response keeps every field null.
			Bundle bundle=source.readBundle(ResponseStatus.class.getClassLoader());
			if(bundle!=null){
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				response.setAvg10Sum(bundle.getString("avg10Sum"));
				response.setAvg30Sum(bundle.getString("avg30Sum"));
				response.setAvg5Sum(bundle.getString("avg5Sum"));
				response.setKline(bundle.getStringArray("kline"));
				response.setPreTotalValue(bundle.getString("preTotalValue"));
				response.setPreTotalVolume(bundle.getString("preTotalVolume"));
			}
			return response;
		}

		@Override
		public StockQuoWeekResponse[] newArray(int size) {
			return new StockQuoWeekResponse[size];
		}
	};

}
