/*
 * Wraps a single GiftPackResponse so it can travel through a Parcel, with writeToParcel and
 * CREATOR each handling exactly one nested Parcelable.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GiftPackResponse;

public class GiftPackResponseWaller implements Parcelable{
	
	private GiftPackResponse response;

	public GiftPackResponse getResponse() {
		return response;
	}

	public void setResponse(GiftPackResponse response) {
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
	public static final Parcelable.Creator<GiftPackResponseWaller> CREATOR = new Parcelable.Creator<GiftPackResponseWaller>() {
		public GiftPackResponseWaller createFromParcel(Parcel in) {
			GiftPackResponseWaller request = new GiftPackResponseWaller();
			// The loader comes from the anonymous Creator class and is used to resolve the class
			// name stored in the parcel; a stored object of another type fails this cast with
			// ClassCastException.
			request.setResponse((GiftPackResponse) in.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public GiftPackResponseWaller[] newArray(int size) {
			return new GiftPackResponseWaller[size];
		}
	};
}
