/*
 * Round-trips a GetTabListResponse through a Parcel: it is written as one nested Parcelable and
 * read back by CREATOR into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetTabListResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class GetTabListResponseWapper implements Parcelable {

	/**
	 * There is no setter; null until the creator or reflection fills it.
	 */
	private GetTabListResponse response;

	public static final Creator<GetTabListResponseWapper> CREATOR = new Creator<GetTabListResponseWapper>() {

		@Override
		public GetTabListResponseWapper createFromParcel(Parcel in) {
			GetTabListResponseWapper r = new GetTabListResponseWapper();
			// getClass() is the anonymous Creator; its class loader resolves the stored response
			// class.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public GetTabListResponseWapper[] newArray(int size) {
			return new GetTabListResponseWapper[size];
		}
	};

	public GetTabListResponse getResponse() {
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
