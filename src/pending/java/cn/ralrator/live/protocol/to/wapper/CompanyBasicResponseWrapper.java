package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CompanyBasicResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class CompanyBasicResponseWrapper implements Parcelable {

	private CompanyBasicResponse response;

	public CompanyBasicResponse getResponse() {
		return response;
	}

	public void setResponse(CompanyBasicResponse response) {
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

	public static final Creator<CompanyBasicResponseWrapper> CREATOR = new Creator<CompanyBasicResponseWrapper>() {
		@Override
		public CompanyBasicResponseWrapper createFromParcel(Parcel source) {
			CompanyBasicResponseWrapper wrapper = new CompanyBasicResponseWrapper();
			wrapper.setResponse((CompanyBasicResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public CompanyBasicResponseWrapper[] newArray(int size) {
			return new CompanyBasicResponseWrapper[size];
		}
	};
}
