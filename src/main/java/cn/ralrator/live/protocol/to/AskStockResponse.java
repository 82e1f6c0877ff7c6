/*
 * Holds the reply to a question submission: a ResponseStatus and an askId. The status is written
 * with writeParcelable, which records its class, and is read back with a class loader before the
 * askId string. Only getters exist, so createFromParcel is the one place in this code that sets
 * the fields.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 提交问股
 */
public class AskStockResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String askId;

	public static final Creator<AskStockResponse> CREATOR = new Creator<AskStockResponse>() {

		@Override
		public AskStockResponse createFromParcel(Parcel in) {
			AskStockResponse r = new AskStockResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			r.askId = in.readString();
			return r;
		}

		@Override
		public AskStockResponse[] newArray(int size) {
			return new AskStockResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getAskId() {
		return askId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(askId);
	}
}
