/*
 * Parcels one IndentifyPhoneAndCodeResponse. writeToParcel writes it with writeParcelable, and
 * CREATOR builds an empty wrapper and reads it back, so a null response returns as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IndentifyPhoneAndCodeResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class IndentifyPhoneAndCodeResponseWapper implements Parcelable {

	/**
	 * There is no setter; the field changes only through createFromParcel or reflection.
	 */
	private IndentifyPhoneAndCodeResponse response;

	public static final Creator<IndentifyPhoneAndCodeResponseWapper> CREATOR = new Creator<IndentifyPhoneAndCodeResponseWapper>() {

		@Override
		public IndentifyPhoneAndCodeResponseWapper createFromParcel(Parcel in) {
			IndentifyPhoneAndCodeResponseWapper r = new IndentifyPhoneAndCodeResponseWapper();
			// getClass() is the anonymous Creator here; its class loader resolves the response
			// class, and this one read must match the one write in writeToParcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public IndentifyPhoneAndCodeResponseWapper[] newArray(int size) {
			return new IndentifyPhoneAndCodeResponseWapper[size];
		}
	};

	public IndentifyPhoneAndCodeResponse getResponse() {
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
