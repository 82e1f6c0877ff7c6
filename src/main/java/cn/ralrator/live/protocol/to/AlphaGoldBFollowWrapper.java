/*
 * Wraps a single Response object and parcels it directly, without an intermediate Bundle. The
 * write and the read therefore handle exactly one value, and they must stay in the same order if
 * more are added.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

public class AlphaGoldBFollowWrapper implements Parcelable {
	private Response response;

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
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

	public static final Creator<AlphaGoldBFollowWrapper> CREATOR = new Creator<AlphaGoldBFollowWrapper>() {

		@Override
		public AlphaGoldBFollowWrapper[] newArray(int size) {
			return new AlphaGoldBFollowWrapper[size];
		}

		@Override
		public AlphaGoldBFollowWrapper createFromParcel(Parcel source) {
			AlphaGoldBFollowWrapper praiseWrapper = new AlphaGoldBFollowWrapper();
			// readParcelable reads the class name that writeParcelable stored and uses the given
			// loader to rebuild the object; a null response round-trips as null.
			praiseWrapper.setResponse((Response) source.readParcelable(getClass().getClassLoader()));
			return praiseWrapper;
		}
	};

}
