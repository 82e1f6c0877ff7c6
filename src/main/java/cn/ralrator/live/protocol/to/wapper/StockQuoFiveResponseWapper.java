/*
 * Puts a StockQuoFiveResponse into a Parcel and rebuilds it. The only data written is the nested
 * response, which CREATOR reads back from the same position.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuoFiveResponse;

public class StockQuoFiveResponseWapper implements Parcelable {

	private StockQuoFiveResponse response;


	public StockQuoFiveResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuoFiveResponse response) {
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

	public static final Creator<StockQuoFiveResponseWapper> CREATOR = new Creator<StockQuoFiveResponseWapper>() {
		@Override
		public StockQuoFiveResponseWapper createFromParcel(Parcel source) {
			StockQuoFiveResponseWapper wapper = new StockQuoFiveResponseWapper();
			// The read must match the single writeParcelable call; another Parcelable type stored
			// here would fail this cast.
			wapper.setResponse((StockQuoFiveResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public StockQuoFiveResponseWapper[] newArray(int size) {
			// Gives an array of nulls of the requested size, as Parcel needs for typed arrays.
			return new StockQuoFiveResponseWapper[size];
		}
	};
}
