package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 提问 (askStock / roomSubmitAskStock) 接口返回参数: only the status.
 */
public class AskStockResponse implements Parcelable {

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

	public static final Creator<AskStockResponse> CREATOR = new Creator<AskStockResponse>() {
		@Override
		public AskStockResponse createFromParcel(Parcel source) {
			AskStockResponse item = new AskStockResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			return item;
		}

		@Override
		public AskStockResponse[] newArray(int size) {
			return new AskStockResponse[size];
		}
	};
}
