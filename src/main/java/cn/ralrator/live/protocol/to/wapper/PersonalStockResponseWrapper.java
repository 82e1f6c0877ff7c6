/*
 * writeToParcel stores the response as one nested Parcelable, and CREATOR reads it into a new
 * wrapper through setResponse, so a null response round-trips as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.PersonalStockResponse;

/**
 * Wraps one PersonalStockResponse (the legacy personal stock list call) for Gson and Parcel.
 */
public class PersonalStockResponseWrapper implements Parcelable {

	private PersonalStockResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	public static final Creator<PersonalStockResponseWrapper> CREATOR = new Creator<PersonalStockResponseWrapper>() {

		@Override
		public PersonalStockResponseWrapper createFromParcel(Parcel source) {
			PersonalStockResponseWrapper wrapper = new PersonalStockResponseWrapper();
			// Resolves the class through PersonalStockResponse's own class loader. The cast must
			// match the type written in writeToParcel, since the parcel holds whatever class was
			// written there.
			wrapper.setResponse((PersonalStockResponse) source.readParcelable(PersonalStockResponse.class.getClassLoader()));
			return wrapper;
		}

		@Override
		public PersonalStockResponseWrapper[] newArray(int size) {
			return new PersonalStockResponseWrapper[size];
		}
	};

	public PersonalStockResponse getResponse() {
		return response;
	}

	/**
	 * Public, so code outside the creator can also replace the response held by an existing
	 * wrapper.
	 */
	public void setResponse(PersonalStockResponse response) {
		this.response = response;
	}
}
