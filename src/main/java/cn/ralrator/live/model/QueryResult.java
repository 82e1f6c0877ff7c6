/*
 * Holds one row of a screening result: code, name, a nested price cell and the other column values
 * as an ordered list of strings. The nested StockPrice is itself Parcelable. The outer
 * writeToParcel hands it to writeParcelable, and the outer CREATOR reads it back with StockPrice's
 * class loader. The two strings, the price cell and the list travel in that fixed order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 条件选股结果的一行: the stock, its price cell (price and change) and the values of the other
 * columns in header order.
 */
public class QueryResult implements Parcelable {

	private String stockCode;
	private String stockName;
	private StockPrice stockPrice;
	/**
	 * Position in this list is the only link to a column. Inserting or dropping a value shifts
	 * every later column by one.
	 */
	private List<String> values;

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

	public StockPrice getStockPrice() {
		return stockPrice;
	}

	public void setStockPrice(StockPrice stockPrice) {
		this.stockPrice = stockPrice;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	/**
	 * The price column of a result row: last price and its change, as text.
	 */
	public static class StockPrice implements Parcelable {
		private String price;
		private String change;

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getChange() {
			return change;
		}

		public void setChange(String change) {
			this.change = change;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Price goes before change, and StockPrice.CREATOR reads them in that order.
			dest.writeString(price);
			dest.writeString(change);
		}

		public static final Creator<StockPrice> CREATOR = new Creator<StockPrice>() {
			@Override
			public StockPrice createFromParcel(Parcel source) {
				StockPrice stockPrice = new StockPrice();
				stockPrice.setPrice(source.readString());
				stockPrice.setChange(source.readString());
				return stockPrice;
			}

			@Override
			public StockPrice[] newArray(int size) {
				return new StockPrice[size];
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(stockName);
		// writeParcelable records the class name before the contents, which is why the read side
		// needs a class loader that can resolve StockPrice. A null stockPrice is written as null
		// and read back as null.
		dest.writeParcelable(stockPrice, flags);
		// Written with writeStringList and read with createStringArrayList, so the strings come
		// back in a new ArrayList in the same order.
		dest.writeStringList(values);
	}

	public static final Creator<QueryResult> CREATOR = new Creator<QueryResult>() {
		@Override
		public QueryResult createFromParcel(Parcel source) {
			QueryResult item = new QueryResult();
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			item.setStockPrice((StockPrice) source.readParcelable(StockPrice.class.getClassLoader()));
			item.setValues(source.createStringArrayList());
			return item;
		}

		@Override
		public QueryResult[] newArray(int size) {
			return new QueryResult[size];
		}
	};
}
