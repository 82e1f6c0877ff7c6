/*
 * Sends one StockQuoWeekResponse through a Parcel. writeToParcel nests the held response, and
 * createFromParcel restores it with setResponse on a fresh wrapper. The single field is the whole
 * parcelled state, so both directions stay one value long.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuoWeekResponse;

public class StockQuoWeekResponseWapper implements Parcelable {
	private StockQuoWeekResponse response;

	public StockQuoWeekResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuoWeekResponse response) {
		this.response = response;
	}

	/**
	 * Returns the same CREATOR field; it is initialised before any call, even though it is
	 * declared further down.
	 */
	public static Parcelable.Creator<StockQuoWeekResponseWapper> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<StockQuoWeekResponseWapper> CREATOR = new Parcelable.Creator<StockQuoWeekResponseWapper>() {

		@Override
		public StockQuoWeekResponseWapper[] newArray(int size) {
			return new StockQuoWeekResponseWapper[size];
		}

		@Override
		public StockQuoWeekResponseWapper createFromParcel(Parcel source) {
			StockQuoWeekResponseWapper responseWapper = new StockQuoWeekResponseWapper();
			// Uses the response class's loader to find the nested class. The cast throws if the
			// parcel holds some other Parcelable type.
			responseWapper.setResponse((StockQuoWeekResponse)source.readParcelable(StockQuoWeekResponse.class.getClassLoader()));
			return responseWapper;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
