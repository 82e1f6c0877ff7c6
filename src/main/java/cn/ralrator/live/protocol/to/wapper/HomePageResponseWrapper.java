/*
 * Wraps one HomePageResponse so it can travel in a Parcel as a single nested Parcelable. The
 * CREATOR appears before the write method, yet it reads exactly what writeToParcel stores.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.HomePageResponse;

public class HomePageResponseWrapper implements Parcelable {

	private HomePageResponse response;

	public HomePageResponse getResponse() {
		return response;
	}

	public void setResponse(HomePageResponse response) {
		this.response = response;
	}

	public static final Creator<HomePageResponseWrapper> CREATOR=new Creator<HomePageResponseWrapper>() {

		@Override
		public HomePageResponseWrapper createFromParcel(Parcel source) {
			HomePageResponseWrapper wrapper = new HomePageResponseWrapper();
			// A null response written earlier comes back as null; any other stored type throws
			// ClassCastException.
			wrapper.setResponse((HomePageResponse) source.readParcelable(this.getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public HomePageResponseWrapper[] newArray(int size) {
			return new HomePageResponseWrapper[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flags pass straight through to the nested object.
		dest.writeParcelable(this.response, flags);
	}
}
