/*
 * Carries a response status and one AlphaStockModel across Android parcels. writeToParcel nests
 * both as Parcelables inside a Bundle, and CREATOR unpacks them with this code's class loader and
 * casts each back to its type.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaStockModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class AlphaGoldBStockInfoResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private AlphaStockModel stockInfo; // 股票信息

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public AlphaStockModel getStockInfo() {
		return stockInfo;
	}

	public void setStockInfo(AlphaStockModel stockInfo) {
		this.stockInfo = stockInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		b.putParcelable("responseStatus", responseStatus);
		// A single model is stored with putParcelable, not as a list, so the read side must use
		// getParcelable with the same key.
		b.putParcelable("stockInfo", stockInfo);
		dest.writeBundle(b);

	}

	public static final Creator<AlphaGoldBStockInfoResponse> CREATOR = new Creator<AlphaGoldBStockInfoResponse>() {

		public AlphaGoldBStockInfoResponse[] newArray(int size) {
			return new AlphaGoldBStockInfoResponse[size];
		}

		public AlphaGoldBStockInfoResponse createFromParcel(Parcel source) {
			AlphaGoldBStockInfoResponse response = new AlphaGoldBStockInfoResponse();
			Bundle b = source.readBundle(getClass().getClassLoader());
			response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
			// The cast is needed because getParcelable returns Parcelable here; a stored null
			// comes back as null and passes the cast.
			response.setStockInfo((AlphaStockModel) b.getParcelable("stockInfo"));
			return response;
		}

	};
}
