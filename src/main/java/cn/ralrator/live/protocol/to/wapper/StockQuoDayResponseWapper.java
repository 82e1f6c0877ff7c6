/*
 * Holds one StockQuoDayResponse and lets it be parcelled: writeToParcel nests it as a Parcelable
 * and CREATOR restores it into a new instance.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuoDayResponse;

public class StockQuoDayResponseWapper implements Parcelable {

	private StockQuoDayResponse response;


	public StockQuoDayResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuoDayResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		// Zero reports no special contents, such as file descriptors, for this object.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response,flags);
	}

	public static final Creator<StockQuoDayResponseWapper> CREATOR = new Creator<StockQuoDayResponseWapper>() {
		@Override
		public StockQuoDayResponseWapper createFromParcel(Parcel source) {
			StockQuoDayResponseWapper wapper = new StockQuoDayResponseWapper();
			// A parcel holding null yields a null response, so callers of getResponse must allow
			// for it.
			wapper.setResponse((StockQuoDayResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public StockQuoDayResponseWapper[] newArray(int size) {
			return new StockQuoDayResponseWapper[size];
		}
	};
}
