/*
 * Holds the status of a captcha request and carries it across Android parcels; writeToParcel and
 * CREATOR each handle the one field, so they must stay in step if a field is added.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 获取图形验证码
 */
public class CaptchaResponse implements Parcelable {

	private ResponseStatus responseStatus;

	public static final Creator<CaptchaResponse> CREATOR = new Creator<CaptchaResponse>() {

		@Override
		public CaptchaResponse createFromParcel(Parcel in) {
			CaptchaResponse r = new CaptchaResponse();
			// Reads back the status written by writeToParcel, resolving its class through the
			// class loader of this Creator; a null status written there comes back as null.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public CaptchaResponse[] newArray(int size) {
			return new CaptchaResponse[size];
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
