/*
 * Wraps one CompanyBasicResponse so it can be written to a Parcel and rebuilt as the same type.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CompanyBasicResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class CompanyBasicResponseWrapper implements Parcelable {

	private CompanyBasicResponse response;

	public static final Creator<CompanyBasicResponseWrapper> CREATOR = new Creator<CompanyBasicResponseWrapper>() {

		@Override
		public CompanyBasicResponseWrapper createFromParcel(Parcel in) {
			CompanyBasicResponseWrapper r = new CompanyBasicResponseWrapper();
			// Assigned straight to the private field. readParcelable's generic return takes the
			// field's type, and the real class is the one named in the Parcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public CompanyBasicResponseWrapper[] newArray(int size) {
			return new CompanyBasicResponseWrapper[size];
		}
	};

	public CompanyBasicResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This single write is what the CREATOR's single read expects.
		dest.writeParcelable(response, flags);
	}
}
