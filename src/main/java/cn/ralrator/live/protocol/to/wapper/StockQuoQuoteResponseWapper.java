/*
 * Lets a StockQuoQuoteResponse pass through a Parcel: the field is written as one nested
 * Parcelable, and CREATOR reads it back into a new instance in the same order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;

public class StockQuoQuoteResponseWapper implements Parcelable {

	private StockQuoQuoteResponse response;


	public StockQuoQuoteResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuoQuoteResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response,flags);
	}

	public static final Creator<StockQuoQuoteResponseWapper> CREATOR = new Creator<StockQuoQuoteResponseWapper>() {
		@Override
		public StockQuoQuoteResponseWapper createFromParcel(Parcel source) {
			StockQuoQuoteResponseWapper wapper = new StockQuoQuoteResponseWapper();
			// The class loader taken from the Creator's own class resolves the stored class name,
			// and a null written earlier comes back as null here.
			wapper.setResponse((StockQuoQuoteResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public StockQuoQuoteResponseWapper[] newArray(int size) {
			return new StockQuoQuoteResponseWapper[size];
		}
	};
}
