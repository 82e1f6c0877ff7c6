/*
 * Wraps one AnnDetailResponse and parcels it as the wrapper's only content.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AnnDetailResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class AnnDetailResponseWrapper implements Parcelable {

	private AnnDetailResponse response;

	public static final Creator<AnnDetailResponseWrapper> CREATOR = new Creator<AnnDetailResponseWrapper>() {

		@Override
		public AnnDetailResponseWrapper createFromParcel(Parcel in) {
			AnnDetailResponseWrapper r = new AnnDetailResponseWrapper();
			// Reading resolves the nested object's class by name with the anonymous Creator's
			// class loader. Any value added to writeToParcel must be matched by a read at the same
			// position here.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public AnnDetailResponseWrapper[] newArray(int size) {
			return new AnnDetailResponseWrapper[size];
		}
	};

	public AnnDetailResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Passes the flags the wrapper received straight to the nested response.
		dest.writeParcelable(response, flags);
	}
}
