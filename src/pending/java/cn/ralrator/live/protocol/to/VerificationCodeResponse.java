package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 获取验证码 (找回密码) 接口返回参数: only the status.
 */
public class VerificationCodeResponse implements Parcelable {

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

	public static final Creator<VerificationCodeResponse> CREATOR = new Creator<VerificationCodeResponse>() {
		@Override
		public VerificationCodeResponse createFromParcel(Parcel source) {
			VerificationCodeResponse item = new VerificationCodeResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			return item;
		}

		@Override
		public VerificationCodeResponse[] newArray(int size) {
			return new VerificationCodeResponse[size];
		}
	};
}
