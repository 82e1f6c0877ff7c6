/*
 * Wraps MyDataBankModelResponse for parceling. The response is written as one nested Parcelable
 * and read back in createFromParcel into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MyDataBankModelResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class DataBankModelResponseWapper implements Parcelable {

	/**
	 * Null until it is filled by reflection or by the creator; there is no setter.
	 */
	private MyDataBankModelResponse response;

	public static final Creator<DataBankModelResponseWapper> CREATOR = new Creator<DataBankModelResponseWapper>() {

		@Override
		public DataBankModelResponseWapper createFromParcel(Parcel in) {
			DataBankModelResponseWapper r = new DataBankModelResponseWapper();
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public DataBankModelResponseWapper[] newArray(int size) {
			return new DataBankModelResponseWapper[size];
		}
	};

	public MyDataBankModelResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null response is written as a null marker and reads back as null.
		dest.writeParcelable(response, flags);
	}
}
