/*
 * Wraps a GuessGasStationResponse for transfer through a Parcel; writeToParcel and CREATOR write
 * and read the single nested response in matching order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GuessGasStationResponse;

public class GuessGasResponseWaller implements Parcelable{
	private GuessGasStationResponse response;

	public GuessGasStationResponse getResponse() {
		return response;
	}

	public void setResponse(GuessGasStationResponse response) {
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

	public static final Parcelable.Creator<GuessGasResponseWaller>  CREATOR = new Parcelable.Creator<GuessGasResponseWaller> () {
		public GuessGasResponseWaller createFromParcel(Parcel in) {
			GuessGasResponseWaller request = new GuessGasResponseWaller();
			// A null response written earlier comes back as null here, so callers of getResponse
			// must allow for it.
			request.setResponse((GuessGasStationResponse) in.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public GuessGasResponseWaller[] newArray(int size) {
			return new GuessGasResponseWaller[size];
		}
	};
	
}
