/*
 * Carries one SnapshotResponse through an Android Parcel. writeToParcel nests the held response
 * with writeParcelable, and CREATOR.createFromParcel reads that single nested object back and
 * stores it through setResponse. Both sides handle exactly one value in the same order, so any
 * added field must be written and read in matching positions.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.SnapshotResponse;

public class SnapshotResponseWrapper implements Parcelable {

    public static final Creator<SnapshotResponseWrapper> CREATOR = new Creator<SnapshotResponseWrapper>() {
		
		@Override
		public SnapshotResponseWrapper[] newArray(int size) {
			return new SnapshotResponseWrapper[size];
		}
		
		@Override
		public SnapshotResponseWrapper createFromParcel(Parcel source) {
			SnapshotResponseWrapper responseWrapper = new SnapshotResponseWrapper();
			// The anonymous creator's class loader resolves the class name stored with the nested
			// object. A null response written earlier reads back as null, and any other Parcelable
			// type fails this cast.
			responseWrapper.setResponse((SnapshotResponse) source.readParcelable(this.getClass().getClassLoader()));
			return responseWrapper;
		}
	};
	
	private SnapshotResponse response;

	public SnapshotResponse getResponse() {
		return response;
	}

	public void setResponse(SnapshotResponse response) {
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

}
