/*
 * Wraps one CompanyInfoResponse and parcels nothing else.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CompanyInfoResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class CompanyInfoResponseWrapper implements Parcelable {

	/**
	 * No setter exists and only the CREATOR assigns it in this class, so getResponse returns null
	 * on a plain new instance.
	 */
	private CompanyInfoResponse response;

	public static final Creator<CompanyInfoResponseWrapper> CREATOR = new Creator<CompanyInfoResponseWrapper>() {

		@Override
		public CompanyInfoResponseWrapper createFromParcel(Parcel in) {
			CompanyInfoResponseWrapper r = new CompanyInfoResponseWrapper();
			// Reads back the one value writeToParcel wrote, resolving its class with the anonymous
			// Creator's class loader.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public CompanyInfoResponseWrapper[] newArray(int size) {
			return new CompanyInfoResponseWrapper[size];
		}
	};

	public CompanyInfoResponse getResponse() {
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
