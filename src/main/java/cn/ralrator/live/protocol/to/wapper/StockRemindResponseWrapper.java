/*
 * writeToParcel stores the response as one nested Parcelable, and CREATOR reads it back into a new
 * wrapper through setResponse; a null response comes back as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockRemindResponse;

/**
 * Wraps one StockRemindResponse (the reminder conditions of one stock) for Gson and Parcel.
 */
public class StockRemindResponseWrapper implements Parcelable {

	private StockRemindResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	public static final Creator<StockRemindResponseWrapper> CREATOR = new Creator<StockRemindResponseWrapper>() {

		@Override
		public StockRemindResponseWrapper createFromParcel(Parcel source) {
			StockRemindResponseWrapper wrapper = new StockRemindResponseWrapper();
			// Uses StockRemindResponse's own class loader. The cast must match the type
			// writeToParcel wrote, because readParcelable rebuilds whatever class name the parcel
			// holds.
			wrapper.setResponse((StockRemindResponse) source.readParcelable(StockRemindResponse.class.getClassLoader()));
			return wrapper;
		}

		@Override
		public StockRemindResponseWrapper[] newArray(int size) {
			return new StockRemindResponseWrapper[size];
		}
	};

	public StockRemindResponse getResponse() {
		return response;
	}

	/**
	 * Public, so callers besides the creator can swap the response in an existing wrapper.
	 */
	public void setResponse(StockRemindResponse response) {
		this.response = response;
	}
}
