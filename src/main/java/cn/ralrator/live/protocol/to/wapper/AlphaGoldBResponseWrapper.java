/*
 * Wraps an AlphaGoldBResponse in a Parcelable that writes and reads nothing but that one nested
 * object.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaGoldBResponse;

public class AlphaGoldBResponseWrapper implements Parcelable {

	private AlphaGoldBResponse response;

	public AlphaGoldBResponse getResponse() {
		return response;
	}

	public void setResponse(AlphaGoldBResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nested object's class name is written ahead of its fields, which is how
		// readParcelable later finds the class to create.
		dest.writeParcelable(this.response, flags);
	}

	public static final Creator<AlphaGoldBResponseWrapper> CREATOR = new Creator<AlphaGoldBResponseWrapper>() {

		@Override
		public AlphaGoldBResponseWrapper createFromParcel(Parcel source) {
			AlphaGoldBResponseWrapper wrapper = new AlphaGoldBResponseWrapper();
			// Any extra data added to writeToParcel would need a matching read here, in the same
			// order.
			wrapper.setResponse((AlphaGoldBResponse) source.readParcelable(this.getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public AlphaGoldBResponseWrapper[] newArray(int size) {
			return new AlphaGoldBResponseWrapper[size];
		}

	};
}
