package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一只股票 (code and name), as search results and the user's 自选股 list. Two entries with the same
 * code are the same stock, so a search hit can be looked up in the 自选 list.
 */
public class Stock implements Parcelable {

	private String stockCode;
	private String stockName;

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Stock)) {
			return false;
		}
		return stockCode != null ? stockCode.equals(((Stock) o).stockCode) : ((Stock) o).stockCode == null;
	}

	@Override
	public int hashCode() {
		return stockCode != null ? stockCode.hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(stockName);
	}

	public static final Creator<Stock> CREATOR = new Creator<Stock>() {
		@Override
		public Stock createFromParcel(Parcel source) {
			Stock item = new Stock();
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			return item;
		}

		@Override
		public Stock[] newArray(int size) {
			return new Stock[size];
		}
	};
}
