/*
 * Parcelable holder for one IncreaseDetailResponse: the wrapper writes only the nested response,
 * and CREATOR rebuilds a fresh wrapper by reading it back.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IncreaseDetailResponse;

public class IncreaseDetailResponseWrapper implements Parcelable {
	private IncreaseDetailResponse response;

	public IncreaseDetailResponse getResponse() {
		return response;
	}

	public void setResponse(IncreaseDetailResponse response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(response, flags);
	}

	public static final Parcelable.Creator<IncreaseDetailResponseWrapper> CREATOR = new Parcelable.Creator<IncreaseDetailResponseWrapper>() {
		public IncreaseDetailResponseWrapper createFromParcel(Parcel in) {
			IncreaseDetailResponseWrapper request = new IncreaseDetailResponseWrapper();
			// The class loader resolves the response class from the name written by
			// writeParcelable; null comes back as null.
			request.setResponse((IncreaseDetailResponse) in
					.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public IncreaseDetailResponseWrapper[] newArray(int size) {
			return new IncreaseDetailResponseWrapper[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero marks no file descriptors among the wrapper's own contents.
		return 0;
	}
}
