/*
 * Wraps one AlphaProductResponse so it can travel in a Parcel; writing and reading each handle
 * that single nested object and nothing else.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaProductResponse;

public class AlphaProductResponseWaller implements Parcelable {
	
	private AlphaProductResponse response;

	public AlphaProductResponse getResponse() {
		return response;
	}
	public void setResponse(AlphaProductResponse response) {
		this.response = response;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flags are forwarded unchanged to the nested object's own writeToParcel.
		dest.writeParcelable(this.response,flags);
	}
	
	public static final Creator<AlphaProductResponseWaller> CREATOR = new Creator<AlphaProductResponseWaller>() {
		@Override
		public AlphaProductResponseWaller createFromParcel(Parcel source) {
			AlphaProductResponseWaller waller = new AlphaProductResponseWaller();
			// The cast relies on the parcel holding an AlphaProductResponse or null; any other
			// type throws ClassCastException.
			waller.setResponse((AlphaProductResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public AlphaProductResponseWaller[] newArray(int size) {
			return new AlphaProductResponseWaller[size];
		}
	};

}
