/*
 * Carries a request status plus the discovery page address across parcels, status first and
 * address second, with the Creator reading them in the same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 发现页地址
 */
public class DiscoveredResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String discoveryUrl;

	public static final Creator<DiscoveredResponse> CREATOR = new Creator<DiscoveredResponse>() {

		@Override
		public DiscoveredResponse createFromParcel(Parcel in) {
			DiscoveredResponse r = new DiscoveredResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// Read after the status because writeToParcel writes the address second; swapping
			// either side alone would misread the parcel. A null address round-trips as null.
			r.discoveryUrl = in.readString();
			return r;
		}

		@Override
		public DiscoveredResponse[] newArray(int size) {
			return new DiscoveredResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getDiscoveryUrl() {
		return discoveryUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(discoveryUrl);
	}
}
