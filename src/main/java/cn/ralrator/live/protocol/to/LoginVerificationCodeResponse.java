/*
 * Holds the answer to whether a graphic captcha must be shown before login, and passes it as a
 * Parcelable. It writes its two values positionally, the status first and then the captcha flag,
 * and CREATOR reads them back in the same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 登录前是否需要验证图形码
 * 
 */
public class LoginVerificationCodeResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private String showCaptcha; // 1需要
	public static final Creator<LoginVerificationCodeResponse> CREATOR = new Creator<LoginVerificationCodeResponse>(){

		@Override
		public LoginVerificationCodeResponse createFromParcel(Parcel arg0) {
			LoginVerificationCodeResponse loginVerificationCodeResponse=new LoginVerificationCodeResponse();
			// Must read the status first and the flag second, matching writeToParcel.
			loginVerificationCodeResponse.setResponseStatus((ResponseStatus)arg0.readParcelable(this.getClass().getClassLoader()));
			loginVerificationCodeResponse.setShowCaptcha(arg0.readString());
			return loginVerificationCodeResponse;
		}

		@Override
		public LoginVerificationCodeResponse[] newArray(int arg0) {
			return new LoginVerificationCodeResponse[arg0];
		}
	};
	public @Override
	int describeContents() {
		return 0;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getShowCaptcha() {
		return showCaptcha;
	}

	public void setShowCaptcha(String showCaptcha) {
		this.showCaptcha = showCaptcha;
	}

	/**
	 * Only the exact string "1" means a captcha is needed. For example, "1" gives true, while
	 * null, "0" or " 1" give false.
	 */
	public boolean isNeedImgCode(){
		return "1".equals(showCaptcha);
	} 
	
	public @Override
	void writeToParcel(Parcel arg0, int arg1) {
		// This write order is the contract that createFromParcel depends on.
		arg0.writeParcelable(responseStatus, arg1);
		arg0.writeString(showCaptcha);
	}

}
