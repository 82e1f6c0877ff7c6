package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AnchorCritiqueResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class AnchorCritiqueResponseWrapper implements Parcelable {

	private AnchorCritiqueResponse response;

	public AnchorCritiqueResponse getResponse() {
		return response;
	}

	public void setResponse(AnchorCritiqueResponse response) {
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

	public static final Creator<AnchorCritiqueResponseWrapper> CREATOR = new Creator<AnchorCritiqueResponseWrapper>() {
		@Override
		public AnchorCritiqueResponseWrapper createFromParcel(Parcel source) {
			AnchorCritiqueResponseWrapper wrapper = new AnchorCritiqueResponseWrapper();
			wrapper.setResponse((AnchorCritiqueResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public AnchorCritiqueResponseWrapper[] newArray(int size) {
			return new AnchorCritiqueResponseWrapper[size];
		}
	};
}
