/*
 * Parcels the reply to a phone-and-code check. Its only content is the call status, and callers
 * reach the outcome only through getResponseStatus.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 校验手机号与验证码接口返回参数: only the status.
 */
public class ValidatePhoneAndCodeResponse implements Parcelable {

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
		// This is the only value written. createFromParcel reads it back with ResponseStatus's own
		// class loader and casts it, so the Parcel carries nothing else.
		dest.writeParcelable(responseStatus, flags);
	}

	public static final Creator<ValidatePhoneAndCodeResponse> CREATOR = new Creator<ValidatePhoneAndCodeResponse>() {
		@Override
		public ValidatePhoneAndCodeResponse createFromParcel(Parcel source) {
			ValidatePhoneAndCodeResponse item = new ValidatePhoneAndCodeResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			return item;
		}

		@Override
		public ValidatePhoneAndCodeResponse[] newArray(int size) {
			return new ValidatePhoneAndCodeResponse[size];
		}
	};
}
