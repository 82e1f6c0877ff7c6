/*
 * Carries the status of the phone-and-code identity check plus the mobileno string it returns,
 * parcelled with the status first and read back in that order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 身份验证手机号及验证码
 */
public class IndentifyPhoneAndCodeResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String mobileno;

	public static final Creator<IndentifyPhoneAndCodeResponse> CREATOR = new Creator<IndentifyPhoneAndCodeResponse>() {

		@Override
		public IndentifyPhoneAndCodeResponse createFromParcel(Parcel in) {
			IndentifyPhoneAndCodeResponse r = new IndentifyPhoneAndCodeResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// Mirrors the writeString of mobileno in writeToParcel; the value is stored as
			// received, null included, with no format check.
			r.mobileno = in.readString();
			return r;
		}

		@Override
		public IndentifyPhoneAndCodeResponse[] newArray(int size) {
			return new IndentifyPhoneAndCodeResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getMobileno() {
		return mobileno;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(mobileno);
	}
}
