/*
 * Holds the data for one recommendation product: a status, a list of AlphaSpiderModel for the
 * newest picks, two SearchStockModel lists for yesterday's and older picks, and five strings.
 * writeToParcel places all nine fields in a single Bundle under keys equal to the field names.
 * CREATOR reads that Bundle with this code's class loader and fills a fresh instance through the
 * setters. The newest list holds a different element type from the other two, so the generic reads
 * rely on each setter's parameter type and on what the sender stored under each key.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaSpiderModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;

import java.util.ArrayList;

public class AlphaProductResponse implements Parcelable {

	private ResponseStatus responseStatus;
	/**
	 * Its element type differs from the two lists below; because the list read is unchecked,
	 * putting the wrong list under this key would only fail when an element is used.
	 */
	private ArrayList<AlphaSpiderModel> newestRecommendStocks; // 最新推荐股票列表
	private ArrayList<SearchStockModel> yesterdayRecommendStocks; // 昨日推荐股票列表
	private ArrayList<SearchStockModel> oldRecommendStocks; // 其他历史推荐股票列表
	/**
	 * A single String, written and read with putString and getString, not a list.
	 */
	private String dailyReviewStocks; // 每日回顾
	private String vipHotline; // VIP热线
	private String title; // 标题
	/**
	 * Like serviceDays, a plain String that this class never interprets.
	 */
	private String isBuy; // 是否已购买该产品
	private String serviceDays; // 服务期限

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<AlphaSpiderModel> getNewestRecommendStocks() {
		return newestRecommendStocks;
	}

	public void setNewestRecommendStocks(ArrayList<AlphaSpiderModel> newestRecommendStocks) {
		this.newestRecommendStocks = newestRecommendStocks;
	}

	public ArrayList<SearchStockModel> getYesterdayRecommendStocks() {
		return yesterdayRecommendStocks;
	}

	public void setYesterdayRecommendStocks(ArrayList<SearchStockModel> yesterdayRecommendStocks) {
		this.yesterdayRecommendStocks = yesterdayRecommendStocks;
	}

	public ArrayList<SearchStockModel> getOldRecommendStocks() {
		return oldRecommendStocks;
	}

	public void setOldRecommendStocks(ArrayList<SearchStockModel> oldRecommendStocks) {
		this.oldRecommendStocks = oldRecommendStocks;
	}

	public String getDailyReviewStocks() {
		return dailyReviewStocks;
	}

	public void setDailyReviewStocks(String dailyReviewStocks) {
		this.dailyReviewStocks = dailyReviewStocks;
	}

	public String getVipHotline() {
		return vipHotline;
	}

	public void setVipHotline(String vipHotline) {
		this.vipHotline = vipHotline;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}

	public String getServiceDays() {
		return serviceDays;
	}

	public void setServiceDays(String serviceDays) {
		this.serviceDays = serviceDays;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Bundle holds the fields by key, so these puts can be reordered freely as long as
		// each key matches its get in CREATOR.
		Bundle b = new Bundle();
		b.putParcelable("responseStatus", responseStatus);
		// The three lists are nested Parcelables whose class names are written with them, so both
		// element types can be rebuilt on read.
		b.putParcelableArrayList("newestRecommendStocks", newestRecommendStocks);
		b.putParcelableArrayList("yesterdayRecommendStocks", yesterdayRecommendStocks);
		b.putParcelableArrayList("oldRecommendStocks", oldRecommendStocks);
		b.putString("dailyReviewStocks", dailyReviewStocks);
		b.putString("vipHotline", vipHotline);
		b.putString("title", title);
		b.putString("isBuy", isBuy);
		b.putString("serviceDays", serviceDays);
		dest.writeBundle(b);
	}

	public static final Creator<AlphaProductResponse> CREATOR = new Creator<AlphaProductResponse>() {

		public AlphaProductResponse[] newArray(int size) {
			return new AlphaProductResponse[size];
		}

		public AlphaProductResponse createFromParcel(Parcel source) {

			AlphaProductResponse response = new AlphaProductResponse();
			// The loader of the anonymous Creator class lets the Bundle resolve ResponseStatus,
			// AlphaSpiderModel and SearchStockModel; an absent key leaves that field null.
			Bundle b = source.readBundle(getClass().getClassLoader());
			response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
			response.setNewestRecommendStocks(b.getParcelableArrayList("newestRecommendStocks"));
			response.setYesterdayRecommendStocks(b.getParcelableArrayList("yesterdayRecommendStocks"));
			response.setOldRecommendStocks(b.getParcelableArrayList("oldRecommendStocks"));
			// The five strings come back as written, with null preserved, so readers of the
			// getters must handle null.
			response.setDailyReviewStocks(b.getString("dailyReviewStocks"));
			response.setVipHotline(b.getString("vipHotline"));
			response.setTitle(b.getString("title"));
			response.setIsBuy(b.getString("isBuy"));
			response.setServiceDays(b.getString("serviceDays"));
			return response;

		}
	};
}
