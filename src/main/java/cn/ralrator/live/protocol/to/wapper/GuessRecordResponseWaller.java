/*
 * Parcels a single GuessRecordResponse: the wrapper writes only that response and CREATOR restores
 * it into a fresh wrapper with one matching read.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GuessRecordResponse;

public class GuessRecordResponseWaller implements Parcelable{
	private GuessRecordResponse response;

	public GuessRecordResponse getResponse() {
		return response;
	}

	public void setResponse(GuessRecordResponse response) {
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
	public static final Parcelable.Creator<GuessRecordResponseWaller> CREATOR = new Parcelable.Creator<GuessRecordResponseWaller>() {
		public GuessRecordResponseWaller createFromParcel(Parcel in) {
			GuessRecordResponseWaller request = new GuessRecordResponseWaller();
			// getClass() here refers to the anonymous Creator, whose class loader is used to find
			// the response class named in the parcel.
			request.setResponse((GuessRecordResponse) in.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public GuessRecordResponseWaller[] newArray(int size) {
			return new GuessRecordResponseWaller[size];
		}
	};
}
