package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 重置密码接口返回参数: only the status.
 */
public class ResetPasswordResponse implements Parcelable {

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

	public static final Creator<ResetPasswordResponse> CREATOR = new Creator<ResetPasswordResponse>() {
		@Override
		public ResetPasswordResponse createFromParcel(Parcel source) {
			ResetPasswordResponse item = new ResetPasswordResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			return item;
		}

		@Override
		public ResetPasswordResponse[] newArray(int size) {
			return new ResetPasswordResponse[size];
		}
	};
}
