/*
 * Moves one CowboySelectionResponse in a Parcel. The creator builds an empty wrapper and reads
 * back the response that writeToParcel wrote, null included.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CowboySelectionResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class CowboySelectionResponseWrapper implements Parcelable {

	/**
	 * There is no setter, so it is set only here or by reflection.
	 */
	private CowboySelectionResponse response;

	public static final Creator<CowboySelectionResponseWrapper> CREATOR = new Creator<CowboySelectionResponseWrapper>() {

		@Override
		public CowboySelectionResponseWrapper createFromParcel(Parcel in) {
			CowboySelectionResponseWrapper r = new CowboySelectionResponseWrapper();
			// Inside the anonymous Creator, getClass() is the Creator itself; its class loader
			// resolves the response class whose name writeParcelable stored.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public CowboySelectionResponseWrapper[] newArray(int size) {
			return new CowboySelectionResponseWrapper[size];
		}
	};

	public CowboySelectionResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
