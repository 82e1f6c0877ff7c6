/*
 * Lets a GuessEarnPointsResponse be passed inside a Parcel: the one held response is written as a
 * nested Parcelable and read back the same way when CREATOR builds a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GuessEarnPointsResponse;

public class GuessEarnPointsResponseWaller implements Parcelable{
	private GuessEarnPointsResponse response;
	public GuessEarnPointsResponse getResponse() {
		return response;
	}
	public void setResponse(GuessEarnPointsResponse response) {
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

	public static final Parcelable.Creator<GuessEarnPointsResponseWaller> CREATOR=new Parcelable.Creator<GuessEarnPointsResponseWaller>(){

		@Override
		public GuessEarnPointsResponseWaller createFromParcel(Parcel source) {
			GuessEarnPointsResponseWaller earnPointsResponseWaller=new GuessEarnPointsResponseWaller();
			// The class loader resolves the response class from the name stored in the parcel; if
			// a different type was written, the cast throws ClassCastException.
			earnPointsResponseWaller.setResponse((GuessEarnPointsResponse) source.readParcelable(getClass().getClassLoader()));
			return earnPointsResponseWaller;
		}

		@Override
		public GuessEarnPointsResponseWaller[] newArray(int size) {
			// The array's slots all start as null; Parcel uses this when reading arrays of the
			// wrapper type.
			return new GuessEarnPointsResponseWaller[size];
		}
		
	};
}
