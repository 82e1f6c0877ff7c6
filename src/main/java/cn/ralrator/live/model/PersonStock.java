/*
 * Holds one stock row with its quote fields as text, plus two local values: a reminder flag and a
 * sort position. It moves the row through a Parcel with the six strings first, then the flag as
 * one byte, then the index as an int. createFromParcel reads them back in that same sequence.
 * Prices and changes are never parsed here, so formatting and signs arrive exactly as received.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自选股 / 搜索结果中的一只股票与其行情: price, change and change ratio (as text), trading status
 * (停牌标识); remind marks a stock with a price reminder set, defaultIndex is its place in the
 * user's own order.
 */
public class PersonStock implements Parcelable {

	private String stockCode;
	private String stockName;
	private String currentPrice;
	private String pxChg;
	private String pxChgRatio;
	private String tradingStatus;
	/**
	 * Defaults to false until set, so a stock built without it reads as having no reminder.
	 */
	private boolean remind;
	/**
	 * Defaults to 0 when never set, which is the same value as the first position of a real
	 * ordering.
	 */
	private int defaultIndex;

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

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getPxChg() {
		return pxChg;
	}

	public void setPxChg(String pxChg) {
		this.pxChg = pxChg;
	}

	public String getPxChgRatio() {
		return pxChgRatio;
	}

	public void setPxChgRatio(String pxChgRatio) {
		this.pxChgRatio = pxChgRatio;
	}

	public String getTradingStatus() {
		return tradingStatus;
	}

	public void setTradingStatus(String tradingStatus) {
		this.tradingStatus = tradingStatus;
	}

	public boolean isRemind() {
		return remind;
	}

	public void setRemind(boolean remind) {
		this.remind = remind;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(int defaultIndex) {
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
		dest.writeString(currentPrice);
		dest.writeString(pxChg);
		dest.writeString(pxChgRatio);
		dest.writeString(tradingStatus);
		// The flag is packed as a single byte: true becomes 1 and false becomes 0.
		dest.writeByte((byte) (remind ? 1 : 0));
		dest.writeInt(defaultIndex);
	}

	public static final Creator<PersonStock> CREATOR = new Creator<PersonStock>() {
		@Override
		public PersonStock createFromParcel(Parcel source) {
			PersonStock item = new PersonStock();
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			item.setCurrentPrice(source.readString());
			item.setPxChg(source.readString());
			item.setPxChgRatio(source.readString());
			item.setTradingStatus(source.readString());
			// Any non-zero byte counts as true, which matches the 1 written for a set reminder.
			item.setRemind(source.readByte() != 0);
			// Read last because it was written last; the int directly follows the flag byte.
			item.setDefaultIndex(source.readInt());
			return item;
		}

		@Override
		public PersonStock[] newArray(int size) {
			return new PersonStock[size];
		}
	};
}
