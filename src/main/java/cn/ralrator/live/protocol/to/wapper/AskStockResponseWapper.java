/*
 * Wraps one AskStockResponse for parcelling; writeToParcel and the CREATOR each handle only that
 * nested value.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AskStockResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class AskStockResponseWapper implements Parcelable {

	private AskStockResponse response;

	public static final Creator<AskStockResponseWapper> CREATOR = new Creator<AskStockResponseWapper>() {

		@Override
		public AskStockResponseWapper createFromParcel(Parcel in) {
			AskStockResponseWapper r = new AskStockResponseWapper();
			// The class loader comes from the anonymous Creator class, and it is used to find the
			// AskStockResponse class named in the Parcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public AskStockResponseWapper[] newArray(int size) {
			return new AskStockResponseWapper[size];
		}
	};

	public AskStockResponse getResponse() {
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
