package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 修改手机号接口返回参数: only the status.
 */
public class PersonalPhoneResponse implements Parcelable {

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

	public static final Creator<PersonalPhoneResponse> CREATOR = new Creator<PersonalPhoneResponse>() {
		@Override
		public PersonalPhoneResponse createFromParcel(Parcel source) {
			PersonalPhoneResponse item = new PersonalPhoneResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			return item;
		}

		@Override
		public PersonalPhoneResponse[] newArray(int size) {
			return new PersonalPhoneResponse[size];
		}
	};
}
