/*
 * Holds one intraday data response and makes it Parcelable through a keyed Bundle: a status, the
 * raw point strings, the previous close, limit prices, a status string and a trading date.
 * getDataList turns the raw strings into field arrays on demand, reusing one list kept in the
 * object. Only the raw strings cross the Parcel, and the parsed list is rebuilt after reading.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StockMinResponse implements Parcelable {
	private ResponseStatus responseStatus;
	/**
	 * Starts empty. getDataList clears it and refills it from minData on each call.
	 */
	private ArrayList<String[]> dataList = new ArrayList<String[]>();
	private String[] minData;// 分时点
	private String preClose;// 昨收盘价
	private String highLimitPx; // 涨跌各自最高价
	private String lowLimitPx;
	private String status; //时间段
	private String date;// 交易日

	/**
	 * @return the dataList
	 */
	public ArrayList<String[]> getDataList() {

		// A null or empty minData returns null, not an empty list, and leaves any earlier dataList
		// contents untouched.
		if (minData != null && minData.length > 0) {
			// Clearing first keeps repeated calls from appending the same rows again. The same
			// list instance is returned each time, so a result obtained earlier changes too.
			dataList.clear();
			// For example, " a|b|c" followed by a line break trims to "a|b|c" and splits into
			// three strings a, b and c. The pipe is escaped because split takes a regular
			// expression. Trailing empty parts, as in "a|b|", are dropped.
			for (int i = 0; i < minData.length; i++) {
				// 去掉首尾\r\n后分割每一条数据
				String[] rtObj = minData[i].trim().split("\\|");
				// 将每条数据添加进list
				dataList.add(rtObj);
			}
		} else {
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

	/**
	 * status and dataList are not put in the Bundle, so a copy read back has status null and
	 * rebuilds dataList from minData.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("preClose",preClose);
		bundle.putString("highLimitPx", highLimitPx);
		bundle.putString("lowLimitPx", lowLimitPx);
		bundle.putString("date", date);
		bundle.putStringArray("minData", minData);
		dest.writeBundle(bundle);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<StockMinResponse> CREATOR = new Creator<StockMinResponse>() {
		@Override
		public StockMinResponse createFromParcel(Parcel source) {
			StockMinResponse stockMinResponse = new StockMinResponse();
			Bundle bundle = source.readBundle(ResponseStatus.class.getClassLoader());
			if(bundle != null){
				stockMinResponse.setResponseStatus(bundle.<ResponseStatus>getParcelable("responseStatus"));
				stockMinResponse.setMinData(bundle.getStringArray("minData"));
				stockMinResponse.setPreClose(bundle.getString("preClose"));
				stockMinResponse.setHighLimitPx(bundle.getString("highLimitPx"));
				stockMinResponse.setLowLimitPx(bundle.getString("lowLimitPx"));
				stockMinResponse.setDate(bundle.getString("date"));
			}
			return stockMinResponse;
		}
		@Override
		public StockMinResponse[] newArray(int size) {
			return new StockMinResponse[size];
		}
	};
}
