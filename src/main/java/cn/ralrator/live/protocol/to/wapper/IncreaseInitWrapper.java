/*
 * Carries one IncreaseInitResponse through a Parcel as a nested Parcelable, written by
 * writeToParcel and restored by CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IncreaseInitResponse;

public class IncreaseInitWrapper implements Parcelable {
	private IncreaseInitResponse response;

	public IncreaseInitResponse getResponse() {
		return response;
	}

	public void setResponse(IncreaseInitResponse response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(response, flags);
	}

	public static final Parcelable.Creator<IncreaseInitWrapper> CREATOR = new Parcelable.Creator<IncreaseInitWrapper>() {
		public IncreaseInitWrapper createFromParcel(Parcel in) {
			IncreaseInitWrapper request = new IncreaseInitWrapper();
			// The read must mirror the single write in writeToParcel; any extra written value
			// would need a matching read in the same position.
			request.setResponse((IncreaseInitResponse) in
					.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public IncreaseInitWrapper[] newArray(int size) {
			return new IncreaseInitWrapper[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
