/*
 * Wraps one BasicInfoResponse, which crosses a Parcel as a single nested Parcelable and is rebuilt
 * by the CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.BasicInfoResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class BasicInfoResponseWrapper implements Parcelable {

	/**
	 * There is no setter, so inside this class only createFromParcel assigns it.
	 */
	private BasicInfoResponse response;

	public static final Creator<BasicInfoResponseWrapper> CREATOR = new Creator<BasicInfoResponseWrapper>() {

		@Override
		public BasicInfoResponseWrapper createFromParcel(Parcel in) {
			BasicInfoResponseWrapper r = new BasicInfoResponseWrapper();
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public BasicInfoResponseWrapper[] newArray(int size) {
			return new BasicInfoResponseWrapper[size];
		}
	};

	public BasicInfoResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Pairs with the single readParcelable in the CREATOR; any added field must be written and
		// read at the same position in both.
		dest.writeParcelable(response, flags);
	}
}
