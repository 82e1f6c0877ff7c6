/*
 * Carries an ObtainScripResponse through a Parcel. Only the response is written, so CREATOR reads
 * back exactly one Parcelable and sets it on a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.ObtainScripResponse;

public class ObtainScripResponseWapper implements Parcelable {

	private ObtainScripResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeParcelable(response, flags);
	}
	
	public static final Creator<ObtainScripResponseWapper> CREATOR = new Creator<ObtainScripResponseWapper>() {

		@Override
		public ObtainScripResponseWapper createFromParcel(Parcel source) {
			ObtainScripResponseWapper wapper=new ObtainScripResponseWapper();
			// The cast narrows the Parcelable returned by readParcelable to the response type. A
			// parcel holding a different Parcelable class at this position would throw
			// ClassCastException here.
			wapper.setResponse((ObtainScripResponse) source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public ObtainScripResponseWapper[] newArray(int size) {
			return new ObtainScripResponseWapper[size];
		}
	};

	public ObtainScripResponse getResponse() {
		return response;
	}

	public void setResponse(ObtainScripResponse response) {
		this.response = response;
	}

}
