package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AskStockResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class AskStockResponseWapper implements Parcelable {

	private AskStockResponse response;

	public AskStockResponse getResponse() {
		return response;
	}

	public void setResponse(AskStockResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	public static final Creator<AskStockResponseWapper> CREATOR = new Creator<AskStockResponseWapper>() {
		@Override
		public AskStockResponseWapper createFromParcel(Parcel source) {
			AskStockResponseWapper wrapper = new AskStockResponseWapper();
			wrapper.setResponse((AskStockResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public AskStockResponseWapper[] newArray(int size) {
			return new AskStockResponseWapper[size];
		}
	};
}
