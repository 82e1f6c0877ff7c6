/*
 * Pairs a stock code with its name for one recently traded stock and moves the pair through a
 * Parcel. writeToParcel puts the code before the name, and createFromParcel reads them in that
 * same order. Swapping the order on either side would silently swap the two values, since both are
 * plain strings.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游资排行中一位游资近期操作的股票.
 */
public class RecentStockModel implements Parcelable {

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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(stockName);
	}

	public static final Creator<RecentStockModel> CREATOR = new Creator<RecentStockModel>() {
		@Override
		public RecentStockModel createFromParcel(Parcel source) {
			RecentStockModel item = new RecentStockModel();
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			return item;
		}

		@Override
		public RecentStockModel[] newArray(int size) {
			return new RecentStockModel[size];
		}
	};
}
