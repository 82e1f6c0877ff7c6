package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AnnounmentResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class AnnounmentResponseWrapper implements Parcelable {

	private AnnounmentResponse response;

	public AnnounmentResponse getResponse() {
		return response;
	}

	public void setResponse(AnnounmentResponse response) {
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

	public static final Creator<AnnounmentResponseWrapper> CREATOR = new Creator<AnnounmentResponseWrapper>() {
		@Override
		public AnnounmentResponseWrapper createFromParcel(Parcel source) {
			AnnounmentResponseWrapper wrapper = new AnnounmentResponseWrapper();
			wrapper.setResponse((AnnounmentResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public AnnounmentResponseWrapper[] newArray(int size) {
			return new AnnounmentResponseWrapper[size];
		}
	};
}
