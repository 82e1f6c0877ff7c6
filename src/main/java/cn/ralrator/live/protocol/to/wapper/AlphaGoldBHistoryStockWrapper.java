/*
 * Wraps a single AlphaGoldBHistoryStockResponse so it can cross Parcel boundaries. writeToParcel
 * and the CREATOR each handle exactly one nested Parcelable, so they stay in step by position.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaGoldBHistoryStockResponse;

public class AlphaGoldBHistoryStockWrapper implements Parcelable {
	private AlphaGoldBHistoryStockResponse response;

	public AlphaGoldBHistoryStockResponse getResponse() {
		return response;
	}

	public void setResponse(AlphaGoldBHistoryStockResponse response) {
		this.response = response;
	}
	@Override
	public int describeContents() {
		// Zero means the wrapper declares no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The class name is written ahead of the nested data, and a null response becomes a null
		// marker.
		dest.writeParcelable(this.response,flags);
	}
	
	public static final Creator<AlphaGoldBHistoryStockWrapper> CREATOR=new Creator<AlphaGoldBHistoryStockWrapper>() {

		@Override
		public AlphaGoldBHistoryStockWrapper createFromParcel(Parcel source) {
			 AlphaGoldBHistoryStockWrapper wrapper = new AlphaGoldBHistoryStockWrapper();
			 // Restores the nested response, which stays null if null was written.
			 wrapper.setResponse((AlphaGoldBHistoryStockResponse)source.readParcelable(this.getClass().getClassLoader()));
			 return wrapper;
		}

		@Override
		public AlphaGoldBHistoryStockWrapper[] newArray(int size) {
			return new AlphaGoldBHistoryStockWrapper[size];
		}

	};
}
