/*
 * Parcelable holder for one HotModuleDetailResponse: writeToParcel nests the response and CREATOR
 * reads it back, so the two must change together.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.HotModuleDetailResponse;

public class HotModuleDetailResponseWrapper implements Parcelable {
	private HotModuleDetailResponse response;

	public HotModuleDetailResponse getResponse() {
		return response;
	}

	public void setResponse(HotModuleDetailResponse response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(response, flags);
	}

	public static final Parcelable.Creator<HotModuleDetailResponseWrapper> CREATOR = new Parcelable.Creator<HotModuleDetailResponseWrapper>() {
		public HotModuleDetailResponseWrapper createFromParcel(Parcel in) {
			HotModuleDetailResponseWrapper request = new HotModuleDetailResponseWrapper();
			// If the parcel holds a type other than HotModuleDetailResponse, this cast throws
			// ClassCastException; a null written earlier reads back as null.
			request.setResponse((HotModuleDetailResponse) in.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public HotModuleDetailResponseWrapper[] newArray(int size) {
			// Slots start null; Parcel calls this when reading arrays of wrappers.
			return new HotModuleDetailResponseWrapper[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
