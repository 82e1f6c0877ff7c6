/*
 * Carries the status of a nickname change and the nickName string returned with it, parcelled
 * status first and read back in that order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 修改昵称
 */
public class PersonalNickNameResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String nickName;

	public static final Creator<PersonalNickNameResponse> CREATOR = new Creator<PersonalNickNameResponse>() {

		@Override
		public PersonalNickNameResponse createFromParcel(Parcel in) {
			PersonalNickNameResponse r = new PersonalNickNameResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// Mirrors the second write in writeToParcel; nickName is stored as received, null
			// included.
			r.nickName = in.readString();
			return r;
		}

		@Override
		public PersonalNickNameResponse[] newArray(int size) {
			return new PersonalNickNameResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getNickName() {
		return nickName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(nickName);
	}
}
