package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CowboySelectionResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class CowboySelectionResponseWrapper implements Parcelable {

	private CowboySelectionResponse response;

	public CowboySelectionResponse getResponse() {
		return response;
	}

	public void setResponse(CowboySelectionResponse response) {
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

	public static final Creator<CowboySelectionResponseWrapper> CREATOR = new Creator<CowboySelectionResponseWrapper>() {
		@Override
		public CowboySelectionResponseWrapper createFromParcel(Parcel source) {
			CowboySelectionResponseWrapper wrapper = new CowboySelectionResponseWrapper();
			wrapper.setResponse((CowboySelectionResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public CowboySelectionResponseWrapper[] newArray(int size) {
			return new CowboySelectionResponseWrapper[size];
		}
	};
}
