/*
 * Carries a StockQuoMonthResponse through Android parceling as a single nested Parcelable.
 * writeToParcel writes it and CREATOR rebuilds it into a fresh instance via setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuoMonthResponse;

public class StockQuoMonthResponseWapper implements Parcelable {

	private StockQuoMonthResponse response;


	public StockQuoMonthResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuoMonthResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		// Zero means this object reports no file descriptors among its contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The response's class name is written ahead of its data, which readParcelable needs in
		// order to find the right Creator.
		dest.writeParcelable(response,flags);
	}

	public static final Creator<StockQuoMonthResponseWapper> CREATOR = new Creator<StockQuoMonthResponseWapper>() {
		@Override
		public StockQuoMonthResponseWapper createFromParcel(Parcel source) {
			StockQuoMonthResponseWapper wapper = new StockQuoMonthResponseWapper();
			wapper.setResponse((StockQuoMonthResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public StockQuoMonthResponseWapper[] newArray(int size) {
			return new StockQuoMonthResponseWapper[size];
		}
	};
}
