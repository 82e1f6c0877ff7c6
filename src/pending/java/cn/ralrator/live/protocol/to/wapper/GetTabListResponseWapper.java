package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetTabListResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class GetTabListResponseWapper implements Parcelable {

	private GetTabListResponse response;

	public GetTabListResponse getResponse() {
		return response;
	}

	public void setResponse(GetTabListResponse response) {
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

	public static final Creator<GetTabListResponseWapper> CREATOR = new Creator<GetTabListResponseWapper>() {
		@Override
		public GetTabListResponseWapper createFromParcel(Parcel source) {
			GetTabListResponseWapper wrapper = new GetTabListResponseWapper();
			wrapper.setResponse((GetTabListResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public GetTabListResponseWapper[] newArray(int size) {
			return new GetTabListResponseWapper[size];
		}
	};
}
