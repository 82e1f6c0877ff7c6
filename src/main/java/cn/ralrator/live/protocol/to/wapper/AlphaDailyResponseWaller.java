/*
 * Wraps one AlphaDailyResponse as a Parcelable whose parcel contents are only that nested object,
 * written by writeParcelable and read by readParcelable.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaDailyResponse;

public class AlphaDailyResponseWaller implements Parcelable {
	private AlphaDailyResponse response;
	
	
	public AlphaDailyResponse getResponse() {
		return response;
	}

	public void setResponse(AlphaDailyResponse response) {
		this.response = response;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Passes the caller's flags on so the nested object is written under the same rules as
		// this wrapper.
		dest.writeParcelable(this.response,flags);
	}

	public static final Creator<AlphaDailyResponseWaller> CREATOR = new Parcelable.Creator<AlphaDailyResponseWaller>() {

		@Override
		public AlphaDailyResponseWaller createFromParcel(Parcel source) {
			AlphaDailyResponseWaller waller = new AlphaDailyResponseWaller();
			// The cast throws ClassCastException if the nested object in the parcel is not an
			// AlphaDailyResponse; null passes through unchanged.
			waller.setResponse((AlphaDailyResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public AlphaDailyResponseWaller[] newArray(int size) {
			return new AlphaDailyResponseWaller[size];
		}

	};
}
