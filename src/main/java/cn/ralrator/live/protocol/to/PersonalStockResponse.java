/*
 * Wraps a single status for a watchlist call, with a getter and setter, written by one
 * writeParcelable and read back in CREATOR.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 自选股接口返回参数 (legacy personalStock call): only the status is read.
 */
public class PersonalStockResponse implements Parcelable {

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

	public static final Creator<PersonalStockResponse> CREATOR = new Creator<PersonalStockResponse>() {
		@Override
		public PersonalStockResponse createFromParcel(Parcel source) {
			PersonalStockResponse item = new PersonalStockResponse();
			// Uses ResponseStatus's class loader to locate the status class and stores the result
			// through setResponseStatus; a null status reads back as null.
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			return item;
		}

		@Override
		public PersonalStockResponse[] newArray(int size) {
			return new PersonalStockResponse[size];
		}
	};
}
