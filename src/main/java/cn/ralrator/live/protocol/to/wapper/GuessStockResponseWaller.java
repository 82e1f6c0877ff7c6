/*
 * Carries a GuessStockResponse through a Parcel; state is the single response reference, written
 * once and read once in the same position.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GuessStockResponse;

public class GuessStockResponseWaller implements Parcelable{
	private GuessStockResponse response;

	public GuessStockResponse getResponse() {
		return response;
	}

	public void setResponse(GuessStockResponse response) {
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

	public static final Creator<GuessStockResponseWaller> CREATOR = new Creator<GuessStockResponseWaller>() {
		@Override
		public GuessStockResponseWaller createFromParcel(Parcel source) {
			GuessStockResponseWaller request = new GuessStockResponseWaller();
			// Reading consumes exactly the bytes written by writeToParcel, so nothing may be
			// written before or after without a matching read here.
			request.setResponse((GuessStockResponse) source
					.readParcelable(getClass().getClassLoader()));
			return request;
		}

		@Override
		public GuessStockResponseWaller[] newArray(int size) {
			return new GuessStockResponseWaller[size];
		}
	};
}
