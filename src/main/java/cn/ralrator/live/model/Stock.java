/*
 * A code-and-name pair whose identity is the code alone. equals and hashCode both ignore the name,
 * so one code paired with two different names counts as one stock in hash-based sets and list
 * lookups. Both fields are parcelled code first, then name.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一只股票：代码与名称
 */
public class Stock implements Parcelable {

	private String stockCode;
	private String stockName;

	public static final Creator<Stock> CREATOR = new Creator<Stock>() {

		@Override
		public Stock createFromParcel(Parcel in) {
			Stock r = new Stock();
			r.stockCode = in.readString();
			r.stockName = in.readString();
			return r;
		}

		@Override
		public Stock[] newArray(int size) {
			return new Stock[size];
		}
	};

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	/**
	 * Two entries with the same code are the same stock, so a search hit can be found in the 自选 list.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Stock)) {
			return false;
		}
		// The comparison is null-safe: two null codes are equal, and a null code never equals a
		// non-null one. For example, ("600000", "A") equals ("600000", "B"), but ("600000", "A")
		// does not equal (null, "A").
		return stockCode != null ? stockCode.equals(((Stock) o).stockCode) : ((Stock) o).stockCode == null;
	}

	@Override
	public int hashCode() {
		// Hashes the code only, to match equals. A null code hashes to 0, which keeps two stocks
		// with null codes consistent with their being equal.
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
}
