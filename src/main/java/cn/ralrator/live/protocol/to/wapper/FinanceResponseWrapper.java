/*
 * Parcels one FinanceResponse: writeToParcel writes it with writeParcelable, and CREATOR reads it
 * back into a new wrapper, with a null response returning as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.FinanceResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class FinanceResponseWrapper implements Parcelable {

	/**
	 * There is no setter; it is assigned only in createFromParcel or by reflection.
	 */
	private FinanceResponse response;

	public static final Creator<FinanceResponseWrapper> CREATOR = new Creator<FinanceResponseWrapper>() {

		@Override
		public FinanceResponseWrapper createFromParcel(Parcel in) {
			FinanceResponseWrapper r = new FinanceResponseWrapper();
			// getClass() refers to the anonymous Creator, whose class loader resolves the written
			// class name.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public FinanceResponseWrapper[] newArray(int size) {
			return new FinanceResponseWrapper[size];
		}
	};

	public FinanceResponse getResponse() {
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
