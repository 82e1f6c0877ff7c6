/*
 * Wraps the status of a phone number change; the parcel holds only that status.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 修改手机号
 */
public class PersonalPhoneResponse implements Parcelable {

	private ResponseStatus responseStatus;

	public static final Creator<PersonalPhoneResponse> CREATOR = new Creator<PersonalPhoneResponse>() {

		@Override
		public PersonalPhoneResponse createFromParcel(Parcel in) {
			PersonalPhoneResponse r = new PersonalPhoneResponse();
			// Single read matching the single writeParcelable; a new field needs a matching write
			// and read at the same position.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public PersonalPhoneResponse[] newArray(int size) {
			return new PersonalPhoneResponse[size];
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
