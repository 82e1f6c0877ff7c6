package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.FinanceResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class FinanceResponseWrapper implements Parcelable {

	private FinanceResponse response;

	public FinanceResponse getResponse() {
		return response;
	}

	public void setResponse(FinanceResponse response) {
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

	public static final Creator<FinanceResponseWrapper> CREATOR = new Creator<FinanceResponseWrapper>() {
		@Override
		public FinanceResponseWrapper createFromParcel(Parcel source) {
			FinanceResponseWrapper wrapper = new FinanceResponseWrapper();
			wrapper.setResponse((FinanceResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public FinanceResponseWrapper[] newArray(int size) {
			return new FinanceResponseWrapper[size];
		}
	};
}
