/*
 * Parcels the reply to an SMS-code request, which holds only a status. There is no setter, so
 * within this class only the CREATOR assigns the status.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 获取短信验证码
 */
public class VerificationCodeResponse implements Parcelable {

	private ResponseStatus responseStatus;

	public static final Creator<VerificationCodeResponse> CREATOR = new Creator<VerificationCodeResponse>() {

		@Override
		public VerificationCodeResponse createFromParcel(Parcel in) {
			VerificationCodeResponse r = new VerificationCodeResponse();
			// Reads the status using the anonymous Creator's class loader; it is the one value
			// writeToParcel writes.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public VerificationCodeResponse[] newArray(int size) {
			return new VerificationCodeResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
	}
}
