package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.FundResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class FundWrapper implements Parcelable {

	private FundResponse response;

	public FundResponse getResponse() {
		return response;
	}

	public void setResponse(FundResponse response) {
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

	public static final Creator<FundWrapper> CREATOR = new Creator<FundWrapper>() {
		@Override
		public FundWrapper createFromParcel(Parcel source) {
			FundWrapper wrapper = new FundWrapper();
			wrapper.setResponse((FundResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public FundWrapper[] newArray(int size) {
			return new FundWrapper[size];
		}
	};
}
