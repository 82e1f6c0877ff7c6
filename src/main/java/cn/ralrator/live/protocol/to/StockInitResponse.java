/*
 * Bundles a status, a list of MarketListModel sections and a list of trade-date strings into a
 * Parcelable. writeToParcel stores the three fields in a Bundle by key, and the CREATOR reads them
 * back by the same keys through the setters. Because lookup is by name, the order of puts and gets
 * is free, but the key strings on both sides must agree.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.MarketListModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StockInitResponse implements Parcelable{

	/* 返回值 */
	private ResponseStatus responseStatus;

	/* 版块数据 */
	private ArrayList<MarketListModel> marketList;
	
	/*交易日的数据*/
	private ArrayList<String> tradeDates;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<MarketListModel> getMarketList() {
		return marketList;
	}

	public void setMarketList(ArrayList<MarketListModel> marketList) {
		this.marketList = marketList;
	}

	public ArrayList<String> getTradeDates() {
		return tradeDates;
	}
	
	public void setTradeDates(ArrayList<String> tradeDates) {
		this.tradeDates = tradeDates;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelableArrayList("marketList", marketList);
		// Plain strings need no class loader. The date list is stored as a string list and may be
		// null, in which case it reads back as null.
		bundle.putStringArrayList("tradeDates", tradeDates);
		dest.writeBundle(bundle);

	}

	public static final Creator<StockInitResponse> CREATOR = new Creator<StockInitResponse>() {

		@Override
		public StockInitResponse createFromParcel(Parcel source) {
			StockInitResponse response = new StockInitResponse();
			// A class loader is required here so the MarketListModel and ResponseStatus entries
			// can be rebuilt. A null bundle returns an instance whose three fields are all null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setMarketList(bundle.<MarketListModel>getParcelableArrayList("marketList"));
				response.setTradeDates(bundle.getStringArrayList("tradeDates"));
			}
			return response;
		}

		@Override
		public StockInitResponse[] newArray(int size) {
			return new StockInitResponse[size];
		}
	};
}
