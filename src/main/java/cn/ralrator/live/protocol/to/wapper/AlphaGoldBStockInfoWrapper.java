/*
 * Holds one AlphaGoldBStockInfoResponse and moves it through a Parcel as a single nested
 * Parcelable, with the CREATOR reading back exactly what writeToParcel wrote.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaGoldBStockInfoResponse;

public class AlphaGoldBStockInfoWrapper implements Parcelable {
  private AlphaGoldBStockInfoResponse response;

public AlphaGoldBStockInfoResponse getResponse() {
	return response;
}

public void setResponse(AlphaGoldBStockInfoResponse response) {
	this.response = response;
}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null response is allowed; it is written as a null marker and does not cause an error.
		dest.writeParcelable(this.response, flags);
	}

	public static final Creator<AlphaGoldBStockInfoWrapper> CREATOR=new Creator<AlphaGoldBStockInfoWrapper>() {
		@Override
		public AlphaGoldBStockInfoWrapper createFromParcel(Parcel source) {
			AlphaGoldBStockInfoWrapper wrapper = new AlphaGoldBStockInfoWrapper();
			// The loader from the anonymous Creator's class loads the nested class named in the
			// parcel.
			wrapper.setResponse((AlphaGoldBStockInfoResponse) source.readParcelable(this.getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public AlphaGoldBStockInfoWrapper[] newArray(int size) {
			return new AlphaGoldBStockInfoWrapper[size];
		}
	};

}
