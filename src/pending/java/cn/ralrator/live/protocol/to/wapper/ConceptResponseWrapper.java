package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.ConceptResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class ConceptResponseWrapper implements Parcelable {

	private ConceptResponse response;

	public ConceptResponse getResponse() {
		return response;
	}

	public void setResponse(ConceptResponse response) {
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

	public static final Creator<ConceptResponseWrapper> CREATOR = new Creator<ConceptResponseWrapper>() {
		@Override
		public ConceptResponseWrapper createFromParcel(Parcel source) {
			ConceptResponseWrapper wrapper = new ConceptResponseWrapper();
			wrapper.setResponse((ConceptResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public ConceptResponseWrapper[] newArray(int size) {
			return new ConceptResponseWrapper[size];
		}
	};
}
