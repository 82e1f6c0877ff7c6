/*
 * Holds one GuessPopInfoResponse and carries it through a Parcel as a nested Parcelable, written
 * by writeToParcel and read back by CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GuessPopInfoResponse;

public class GuessPopInfoWaller implements Parcelable{
	private GuessPopInfoResponse response;

	public GuessPopInfoResponse getResponse() {
		return response;
	}

	public void setResponse(GuessPopInfoResponse response) {
		this.response = response;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The response's class name goes into the parcel first, which is what lets readParcelable
		// rebuild the right type on the other side.
		dest.writeParcelable(response, flags);
	}
	public static final Parcelable.Creator<GuessPopInfoWaller> CREATOR = new Parcelable.Creator<GuessPopInfoWaller>() {
		public GuessPopInfoWaller createFromParcel(Parcel in) {
			GuessPopInfoWaller request = new GuessPopInfoWaller();
			request.setResponse((GuessPopInfoResponse) in.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public GuessPopInfoWaller[] newArray(int size) {
			return new GuessPopInfoWaller[size];
		}
	};
}
