/*
 * Wraps the status of a delete request and parcels that single field; its setter is what CREATOR
 * uses to store the status it reads.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 删除自选股接口返回参数: only the status.
 */
public class MyStockDelResponse implements Parcelable {

	private ResponseStatus responseStatus;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
	}

	public static final Creator<MyStockDelResponse> CREATOR = new Creator<MyStockDelResponse>() {
		@Override
		public MyStockDelResponse createFromParcel(Parcel source) {
			MyStockDelResponse item = new MyStockDelResponse();
			// The status is read with ResponseStatus's own class loader and handed to the setter;
			// a null status stays null.
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			return item;
		}

		@Override
		public MyStockDelResponse[] newArray(int size) {
			return new MyStockDelResponse[size];
		}
	};
}
