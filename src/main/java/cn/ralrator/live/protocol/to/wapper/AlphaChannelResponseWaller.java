/*
 * Wraps a single AlphaChannelResponse so it can be passed as one Parcelable; the parcel holds
 * nothing but that nested object.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaChannelResponse;

public class AlphaChannelResponseWaller implements Parcelable {

	private AlphaChannelResponse response;

	public AlphaChannelResponse getResponse() {
		return response;
	}

	public void setResponse(AlphaChannelResponse response) {
		this.response = response;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the object's class name before its data, and a null response is
		// written as a null marker.
		dest.writeParcelable(this.response,flags);
	}

	public static final Creator<AlphaChannelResponseWaller> CREATOR = new Parcelable.Creator<AlphaChannelResponseWaller>() {

		@Override
		public AlphaChannelResponseWaller createFromParcel(Parcel source) {
			AlphaChannelResponseWaller waller = new AlphaChannelResponseWaller();
			// Reads the one nested object back using the anonymous Creator's class loader; a null
			// written earlier returns null.
			waller.setResponse((AlphaChannelResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public AlphaChannelResponseWaller[] newArray(int size) {
			return new AlphaChannelResponseWaller[size];
		}

	};
	

}
