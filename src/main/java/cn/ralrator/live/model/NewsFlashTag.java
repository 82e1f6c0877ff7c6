/*
 * Mutable tag holding a name and a stock code, parcelled as two strings with name first; the
 * Creator reads them back through the setters in that order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快讯的一个标签: its name, and the stock it links to when it is a stock tag.
 */
public class NewsFlashTag implements Parcelable {

	private String name;
	/**
	 * May be null; the parcel carries null through unchanged, so callers must check it before
	 * using it as a code.
	 */
	private String stockCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(stockCode);
	}

	public static final Creator<NewsFlashTag> CREATOR = new Creator<NewsFlashTag>() {
		@Override
		public NewsFlashTag createFromParcel(Parcel source) {
			NewsFlashTag item = new NewsFlashTag();
			item.setName(source.readString());
			item.setStockCode(source.readString());
			return item;
		}

		@Override
		public NewsFlashTag[] newArray(int size) {
			return new NewsFlashTag[size];
		}
	};
}
