/*
 * Wraps the status of a password reset and parcels only that field.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 重置密码
 */
public class ResetPasswordResponse implements Parcelable {

	private ResponseStatus responseStatus;

	public static final Creator<ResetPasswordResponse> CREATOR = new Creator<ResetPasswordResponse>() {

		@Override
		public ResetPasswordResponse createFromParcel(Parcel in) {
			ResetPasswordResponse r = new ResetPasswordResponse();
			// Mirrors the single writeParcelable in writeToParcel; a null status reads back as
			// null.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public ResetPasswordResponse[] newArray(int size) {
			return new ResetPasswordResponse[size];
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
