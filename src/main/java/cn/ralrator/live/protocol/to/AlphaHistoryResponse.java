/*
 * Holds a response status, a list of SearchStockModel recommendations and a heading time string,
 * and moves them through Android parcels. The three fields are written into one Bundle keyed by
 * field name, and CREATOR reads them back by the same keys through the setters.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;

import java.util.ArrayList;

public class AlphaHistoryResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<SearchStockModel> dailyRecommendStocks; // 每日推荐
	/**
	 * Stored as text; this class does no date parsing or formatting.
	 */
	private String titleTime; // 抬头时间

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<SearchStockModel> getDailyRecommendStocks() {
		return dailyRecommendStocks;
	}

	public void setDailyRecommendStocks(ArrayList<SearchStockModel> dailyRecommendStocks) {
		this.dailyRecommendStocks = dailyRecommendStocks;
	}

	public String getTitleTime() {
		return titleTime;
	}

	public void setTitleTime(String titleTime) {
		this.titleTime = titleTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) { 
		Bundle b = new Bundle();
		b.putParcelable("responseStatus", responseStatus);
		b.putParcelableArrayList("dailyRecommendStocks", dailyRecommendStocks);
		// The time string is written last, but its position has no effect because the read goes by
		// key.
		b.putString("titleTime", titleTime);
		dest.writeBundle(b);
	}

	public static final Creator<AlphaHistoryResponse> CREATOR = new Creator<AlphaHistoryResponse>() {

		public AlphaHistoryResponse[] newArray(int size) {
			return new AlphaHistoryResponse[size];
		}

		public AlphaHistoryResponse createFromParcel(Parcel source) {
			AlphaHistoryResponse response = new AlphaHistoryResponse();
			// This code's class loader lets the Bundle resolve ResponseStatus and
			// SearchStockModel, which lives in another package, when entries are unpacked.
			Bundle b = source.readBundle(getClass().getClassLoader());
			response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
			response.setDailyRecommendStocks(b.getParcelableArrayList("dailyRecommendStocks"));
			response.setTitleTime(b.getString("titleTime"));
			return response;
		}
	};
}
