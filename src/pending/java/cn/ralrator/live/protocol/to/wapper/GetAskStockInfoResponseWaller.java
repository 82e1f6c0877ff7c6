package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetAskStockInfoResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class GetAskStockInfoResponseWaller implements Parcelable {

	private GetAskStockInfoResponse response;

	public GetAskStockInfoResponse getResponse() {
		return response;
	}

	public void setResponse(GetAskStockInfoResponse response) {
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

	public static final Creator<GetAskStockInfoResponseWaller> CREATOR = new Creator<GetAskStockInfoResponseWaller>() {
		@Override
		public GetAskStockInfoResponseWaller createFromParcel(Parcel source) {
			GetAskStockInfoResponseWaller wrapper = new GetAskStockInfoResponseWaller();
			wrapper.setResponse((GetAskStockInfoResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public GetAskStockInfoResponseWaller[] newArray(int size) {
			return new GetAskStockInfoResponseWaller[size];
		}
	};
}
