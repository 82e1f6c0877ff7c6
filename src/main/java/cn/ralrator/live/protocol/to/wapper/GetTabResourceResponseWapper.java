/*
 * Carries one GetTabResourceResponse in a Parcel. writeToParcel writes it with writeParcelable,
 * and CREATOR reads it back into a new wrapper, null included.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetTabResourceResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class GetTabResourceResponseWapper implements Parcelable {

	/**
	 * There is no setter; it is assigned only by createFromParcel or by reflection.
	 */
	private GetTabResourceResponse response;

	public static final Creator<GetTabResourceResponseWapper> CREATOR = new Creator<GetTabResourceResponseWapper>() {

		@Override
		public GetTabResourceResponseWapper createFromParcel(Parcel in) {
			GetTabResourceResponseWapper r = new GetTabResourceResponseWapper();
			// The anonymous Creator's class loader resolves the response class; this read must
			// mirror the single write in writeToParcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public GetTabResourceResponseWapper[] newArray(int size) {
			return new GetTabResourceResponseWapper[size];
		}
	};

	public GetTabResourceResponse getResponse() {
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
