/*
 * Moves a stock quote reply (call status, previous close and raw quote rows) between Android
 * components through a Parcel. A Parcel is read back in sequence with no field names, so
 * writeToParcel and the CREATOR must handle status, preClose and quote in the same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 盘口报价 (stock/quote) 接口返回参数; quote holds the order-book levels, each a "|" separated row.
 */
public class StockQuoQuoteResponse implements Parcelable {

	private ResponseStatus responseStatus;
	/**
	 * Kept as the reply's text rather than a number, so nothing here parses or rounds it.
	 */
	private String preClose;
	private String[] quote;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getPreClose() {
		return preClose;
	}

	public void setPreClose(String preClose) {
		this.preClose = preClose;
	}

	public String[] getQuote() {
		return quote;
	}

	public void setQuote(String[] quote) {
		this.quote = quote;
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled data carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(preClose);
		dest.writeStringArray(quote);
	}

	/**
	 * Android finds this object by the exact name CREATOR, so it must stay public, static and
	 * final.
	 */
	public static final Creator<StockQuoQuoteResponse> CREATOR = new Creator<StockQuoQuoteResponse>() {
		@Override
		public StockQuoQuoteResponse createFromParcel(Parcel source) {
			StockQuoQuoteResponse item = new StockQuoQuoteResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setPreClose(source.readString());
			// createStringArray pairs with writeStringArray, so each row comes back as the same
			// string, separators included.
			item.setQuote(source.createStringArray());
			return item;
		}

		@Override
		public StockQuoQuoteResponse[] newArray(int size) {
			return new StockQuoQuoteResponse[size];
		}
	};
}
