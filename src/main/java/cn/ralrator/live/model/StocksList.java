/*
 * Holds a stock's name and code and flattens them into a Parcel as two strings, name first, which
 * CREATOR reads back in that same order through the setters.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StocksList implements Parcelable {

	private String stockName;
	private String stockCode;
	
	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public static final Parcelable.Creator<StocksList> CREATOR = new Parcelable.Creator<StocksList>() {
		public StocksList createFromParcel(Parcel in) {
			StocksList stocksList = new StocksList();
			stocksList.setStockName(in.readString());
			stocksList.setStockCode(in.readString());
			return stocksList;
		}

		public StocksList[] newArray(int size) {
			return new StocksList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockName);
		// Writing the code before the name here without changing createFromParcel would swap the
		// two values on the receiving side.
		dest.writeString(stockCode);
	}

}
