/*
 * Holds one row of a ranked quote list: code, name, last price and the ranked value as text, plus
 * a nullable position. The position is an Integer rather than an int so that "not yet set" stays
 * distinct from 0. It is parcelled with writeValue and readValue so that a null survives the trip.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情排行列表的一只股票: last price and the ranked value (涨跌幅 etc.) as text; defaultIndex is its
 * place in the order the server sent, set locally to restore that order.
 */
public class StockListModel implements Parcelable {

	private String stockCode;
	private String stockName;
	private String lastPrice;
	private String rankValue;
	/**
	 * Stays null until assigned. Unboxing a null here throws NullPointerException, so sort or
	 * compare only after every row has a value.
	 */
	private Integer defaultIndex;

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

	public String getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

	public String getRankValue() {
		return rankValue;
	}

	public void setRankValue(String rankValue) {
		this.rankValue = rankValue;
	}

	public Integer getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(Integer defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(lastPrice);
		dest.writeString(rankValue);
		// writeValue tags the value with its type before the data, so a null and an Integer are
		// both recorded and can be told apart on read.
		dest.writeValue(defaultIndex);
	}

	public static final Creator<StockListModel> CREATOR = new Creator<StockListModel>() {
		@Override
		public StockListModel createFromParcel(Parcel source) {
			StockListModel item = new StockListModel();
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			item.setLastPrice(source.readString());
			item.setRankValue(source.readString());
			// Integer is a core class, so its class loader can resolve the tagged value. The cast
			// gives null when null was written.
			item.setDefaultIndex((Integer) source.readValue(Integer.class.getClassLoader()));
			return item;
		}

		@Override
		public StockListModel[] newArray(int size) {
			return new StockListModel[size];
		}
	};
}
