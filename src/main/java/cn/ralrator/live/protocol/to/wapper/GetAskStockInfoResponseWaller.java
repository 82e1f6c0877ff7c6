/*
 * Carries a GetAskStockInfoResponse through a Parcel. writeToParcel writes it as one nested
 * Parcelable, and CREATOR builds an empty wrapper and reads it back, so a null response stays
 * null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetAskStockInfoResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class GetAskStockInfoResponseWaller implements Parcelable {

	/**
	 * There is no setter; it is filled only by the creator or by reflection.
	 */
	private GetAskStockInfoResponse response;

	public static final Creator<GetAskStockInfoResponseWaller> CREATOR = new Creator<GetAskStockInfoResponseWaller>() {

		@Override
		public GetAskStockInfoResponseWaller createFromParcel(Parcel in) {
			GetAskStockInfoResponseWaller r = new GetAskStockInfoResponseWaller();
			// getClass() here is the anonymous Creator; its class loader finds the response class
			// named in the parcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public GetAskStockInfoResponseWaller[] newArray(int size) {
			return new GetAskStockInfoResponseWaller[size];
		}
	};

	public GetAskStockInfoResponse getResponse() {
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
