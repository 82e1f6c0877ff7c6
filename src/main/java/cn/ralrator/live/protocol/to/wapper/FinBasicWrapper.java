/*
 * Round-trips one FinBasicResponse through a Parcel. writeToParcel writes it as a nested
 * Parcelable, and CREATOR reads it into a fresh wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.FinBasicResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class FinBasicWrapper implements Parcelable {

	/**
	 * There is no setter; the field stays null until the creator or reflection fills it.
	 */
	private FinBasicResponse response;

	public static final Creator<FinBasicWrapper> CREATOR = new Creator<FinBasicWrapper>() {

		@Override
		public FinBasicWrapper createFromParcel(Parcel in) {
			FinBasicWrapper r = new FinBasicWrapper();
			// Uses the anonymous Creator's class loader; the read mirrors the single write below.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public FinBasicWrapper[] newArray(int size) {
			return new FinBasicWrapper[size];
		}
	};

	public FinBasicResponse getResponse() {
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
