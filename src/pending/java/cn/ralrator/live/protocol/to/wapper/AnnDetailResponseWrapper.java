package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AnnDetailResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class AnnDetailResponseWrapper implements Parcelable {

	private AnnDetailResponse response;

	public AnnDetailResponse getResponse() {
		return response;
	}

	public void setResponse(AnnDetailResponse response) {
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

	public static final Creator<AnnDetailResponseWrapper> CREATOR = new Creator<AnnDetailResponseWrapper>() {
		@Override
		public AnnDetailResponseWrapper createFromParcel(Parcel source) {
			AnnDetailResponseWrapper wrapper = new AnnDetailResponseWrapper();
			wrapper.setResponse((AnnDetailResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public AnnDetailResponseWrapper[] newArray(int size) {
			return new AnnDetailResponseWrapper[size];
		}
	};
}
