package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 修改昵称接口返回参数: the status and the nick name now in effect.
 */
public class PersonalNickNameResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String nickName;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public static final Creator<PersonalNickNameResponse> CREATOR = new Creator<PersonalNickNameResponse>() {
		@Override
		public PersonalNickNameResponse createFromParcel(Parcel source) {
			PersonalNickNameResponse item = new PersonalNickNameResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setNickName(source.readString());
			return item;
		}

		@Override
		public PersonalNickNameResponse[] newArray(int size) {
			return new PersonalNickNameResponse[size];
		}
	};
}
