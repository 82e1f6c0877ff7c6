/*
 * Moves a StockQuoMinResponse through a Parcel by storing it as a single nested Parcelable;
 * CREATOR builds an empty instance and fills the field through setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuoMinResponse;

public class StockMinResponseWapper implements Parcelable {

	private StockQuoMinResponse response;


	public StockQuoMinResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuoMinResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags pass straight to the nested write, so the inner object sees the same write options
		// as this one.
		dest.writeParcelable(response,flags);
	}

	/**
	 * Must stay public, static and named CREATOR, since Android looks it up by that name when
	 * reading the type.
	 */
	public static final Creator<StockMinResponseWapper> CREATOR = new Creator<StockMinResponseWapper>() {
		@Override
		public StockMinResponseWapper createFromParcel(Parcel source) {
			StockMinResponseWapper wapper = new StockMinResponseWapper();
			wapper.setResponse((StockQuoMinResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public StockMinResponseWapper[] newArray(int size) {
			return new StockMinResponseWapper[size];
		}
	};
}
