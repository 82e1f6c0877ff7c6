/*
 * Carries an SHolderResponse through a Parcel. It is written as one nested Parcelable and restored
 * in CREATOR through setResponse on a fresh wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.SHolderResponse;

public class SHolderResponseWrapper implements Parcelable {
	
	private SHolderResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null response is written as a marker and read back as null.
		dest.writeParcelable(response, flags);
	}
	
	public static final Creator<SHolderResponseWrapper> CREATOR = new Creator<SHolderResponseWrapper>() {
		
		@Override
		public SHolderResponseWrapper createFromParcel(Parcel source) {
			SHolderResponseWrapper sHolderResponseWrapper = new SHolderResponseWrapper();
			sHolderResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return sHolderResponseWrapper;
		}
		
		@Override
		public SHolderResponseWrapper[] newArray(int size) {
			return new SHolderResponseWrapper[size];
		}
	};

	public SHolderResponse getResponse() {
		return response;
	}

	public void setResponse(SHolderResponse response) {
		this.response = response;
	}
	
}
