/*
 * Round-trips one FundResponse through a Parcel: one writeParcelable call out, and one matching
 * readParcelable call into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.FundResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class FundWrapper implements Parcelable {

	/**
	 * There is no setter; null until createFromParcel or reflection fills it.
	 */
	private FundResponse response;

	public static final Creator<FundWrapper> CREATOR = new Creator<FundWrapper>() {

		@Override
		public FundWrapper createFromParcel(Parcel in) {
			FundWrapper r = new FundWrapper();
			// The anonymous Creator's class loader resolves the response class stored by
			// writeToParcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public FundWrapper[] newArray(int size) {
			return new FundWrapper[size];
		}
	};

	public FundResponse getResponse() {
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
