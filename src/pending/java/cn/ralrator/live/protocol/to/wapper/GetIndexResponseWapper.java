package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetIndexResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class GetIndexResponseWapper implements Parcelable {

	private GetIndexResponse response;

	public GetIndexResponse getResponse() {
		return response;
	}

	public void setResponse(GetIndexResponse response) {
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

	public static final Creator<GetIndexResponseWapper> CREATOR = new Creator<GetIndexResponseWapper>() {
		@Override
		public GetIndexResponseWapper createFromParcel(Parcel source) {
			GetIndexResponseWapper wrapper = new GetIndexResponseWapper();
			wrapper.setResponse((GetIndexResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public GetIndexResponseWapper[] newArray(int size) {
			return new GetIndexResponseWapper[size];
		}
	};
}
