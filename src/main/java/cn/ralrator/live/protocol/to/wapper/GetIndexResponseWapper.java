/*
 * Parcels one GetIndexResponse: writeToParcel writes it with writeParcelable, and CREATOR reads it
 * into a fresh wrapper, so null survives as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetIndexResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class GetIndexResponseWapper implements Parcelable {

	/**
	 * There is no setter; it is set only in createFromParcel or by reflection.
	 */
	private GetIndexResponse response;

	public static final Creator<GetIndexResponseWapper> CREATOR = new Creator<GetIndexResponseWapper>() {

		@Override
		public GetIndexResponseWapper createFromParcel(Parcel in) {
			GetIndexResponseWapper r = new GetIndexResponseWapper();
			// Uses the anonymous Creator's class loader, matching the one write below.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public GetIndexResponseWapper[] newArray(int size) {
			return new GetIndexResponseWapper[size];
		}
	};

	public GetIndexResponse getResponse() {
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
