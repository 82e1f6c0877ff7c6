package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CompanyInfoResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class CompanyInfoResponseWrapper implements Parcelable {

	private CompanyInfoResponse response;

	public CompanyInfoResponse getResponse() {
		return response;
	}

	public void setResponse(CompanyInfoResponse response) {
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

	public static final Creator<CompanyInfoResponseWrapper> CREATOR = new Creator<CompanyInfoResponseWrapper>() {
		@Override
		public CompanyInfoResponseWrapper createFromParcel(Parcel source) {
			CompanyInfoResponseWrapper wrapper = new CompanyInfoResponseWrapper();
			wrapper.setResponse((CompanyInfoResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public CompanyInfoResponseWrapper[] newArray(int size) {
			return new CompanyInfoResponseWrapper[size];
		}
	};
}
