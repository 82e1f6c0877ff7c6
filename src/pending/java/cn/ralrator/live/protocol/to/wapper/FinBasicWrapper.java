package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.FinBasicResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class FinBasicWrapper implements Parcelable {

	private FinBasicResponse response;

	public FinBasicResponse getResponse() {
		return response;
	}

	public void setResponse(FinBasicResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	public static final Creator<FinBasicWrapper> CREATOR = new Creator<FinBasicWrapper>() {
		@Override
		public FinBasicWrapper createFromParcel(Parcel source) {
			FinBasicWrapper wrapper = new FinBasicWrapper();
			wrapper.setResponse((FinBasicResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public FinBasicWrapper[] newArray(int size) {
			return new FinBasicWrapper[size];
		}
	};
}
