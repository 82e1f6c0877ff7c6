/*
 * Wraps one AnchorCritiqueResponse; the wrapper parcels nothing but that nested object.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AnchorCritiqueResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class AnchorCritiqueResponseWrapper implements Parcelable {

	/**
	 * Set only by the CREATOR in this class; there is no setter.
	 */
	private AnchorCritiqueResponse response;

	public static final Creator<AnchorCritiqueResponseWrapper> CREATOR = new Creator<AnchorCritiqueResponseWrapper>() {

		@Override
		public AnchorCritiqueResponseWrapper createFromParcel(Parcel in) {
			AnchorCritiqueResponseWrapper r = new AnchorCritiqueResponseWrapper();
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public AnchorCritiqueResponseWrapper[] newArray(int size) {
			return new AnchorCritiqueResponseWrapper[size];
		}
	};

	public AnchorCritiqueResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable accepts only a Parcelable, so this compiles only because
		// AnchorCritiqueResponse implements it. The CREATOR reads this single value back.
		dest.writeParcelable(response, flags);
	}
}
