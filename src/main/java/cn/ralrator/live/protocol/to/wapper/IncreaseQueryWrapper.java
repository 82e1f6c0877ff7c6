/*
 * Wraps an IncreaseQueryResponse for parceling; state is one reference that is written once and
 * read once when CREATOR builds a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IncreaseQueryResponse;

public class IncreaseQueryWrapper implements Parcelable {
	private IncreaseQueryResponse response;

	public IncreaseQueryResponse getResponse() {
		return response;
	}

	public void setResponse(IncreaseQueryResponse response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(response, flags);
	}

	public static final Parcelable.Creator<IncreaseQueryWrapper> CREATOR = new Parcelable.Creator<IncreaseQueryWrapper>() {
		public IncreaseQueryWrapper createFromParcel(Parcel in) {
			IncreaseQueryWrapper request = new IncreaseQueryWrapper();
			// getClass() names the anonymous Creator here, and its loader is used to load the
			// response class named in the parcel.
			request.setResponse((IncreaseQueryResponse) in
					.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public IncreaseQueryWrapper[] newArray(int size) {
			return new IncreaseQueryWrapper[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
