/*
 * Carries one DirectPayResponse through a Parcel. It is written with writeParcelable and read back
 * into a new wrapper by CREATOR, so null stays null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.DirectPayResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class DirectPayResponseWrapper implements Parcelable {

	/**
	 * Only createFromParcel or reflection assigns this field; there is no setter.
	 */
	private DirectPayResponse response;

	public static final Creator<DirectPayResponseWrapper> CREATOR = new Creator<DirectPayResponseWrapper>() {

		@Override
		public DirectPayResponseWrapper createFromParcel(Parcel in) {
			DirectPayResponseWrapper r = new DirectPayResponseWrapper();
			// getClass() is the anonymous Creator here; its loader resolves the stored response
			// class.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public DirectPayResponseWrapper[] newArray(int size) {
			return new DirectPayResponseWrapper[size];
		}
	};

	public DirectPayResponse getResponse() {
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
