/*
 * Wraps a NormalQResponse for passing through a Parcel. writeToParcel stores the one response, and
 * CREATOR reads it back into a fresh instance through setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.NormalQResponse;

public class NormalQResponseWaller implements Parcelable {
	
	private NormalQResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
	
	public static final Creator<NormalQResponseWaller> CREATOR = new Creator<NormalQResponseWaller>() {

		@Override
		public NormalQResponseWaller createFromParcel(Parcel source) {
			NormalQResponseWaller normalQResponseWaller = new NormalQResponseWaller();
			// The Creator's class loader resolves the response class name that writeToParcel
			// stored.
			normalQResponseWaller.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return normalQResponseWaller;
		}

		@Override
		public NormalQResponseWaller[] newArray(int size) {
			return new NormalQResponseWaller[size];
		}
	};

	public NormalQResponse getResponse() {
		return response;
	}

	public void setResponse(NormalQResponse response) {
		this.response = response;
	}

}
