/*
 * Carries a status, a single prize item and a prize history model through a Parcel. writeToParcel
 * writes them as three parcelables in that order, and CREATOR reads them back in the same order.
 * Because every read is cast to a specific model type, a mismatch in order on either side would
 * make those casts fail.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.PrizeHistoryModel;
import cn.ralrator.live.model.PrizeItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class TurntablePriceResponse implements Parcelable{
	private ResponseStatus responseStatus;
	private PrizeItemModel singleData;
	private String count;
	private PrizeHistoryModel dataMap;
	
	public static final Creator<TurntablePriceResponse> CREATOR = new Creator<TurntablePriceResponse>() {

		
		@Override
		public TurntablePriceResponse[] newArray(int size) {
			return new TurntablePriceResponse[size];
		}

		@Override
		public TurntablePriceResponse createFromParcel(Parcel source) {
			TurntablePriceResponse response = new TurntablePriceResponse();
			// Each readParcelable returns null where writeToParcel passed null, so any of the
			// three fields may be null after unparcelling.
			response.setResponseStatus( (ResponseStatus)source.readParcelable(getClass().getClassLoader()));
			response.setSingleData( (PrizeItemModel)source.readParcelable(getClass().getClassLoader()));
			response.setDataMap( (PrizeHistoryModel)source.readParcelable(getClass().getClassLoader()));
			return response;
		}
	};

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	
	public PrizeItemModel getSingleData() {
		return singleData;
	}

	public void setSingleData(PrizeItemModel singleData) {
		this.singleData = singleData;
	}
	
	public PrizeHistoryModel getDataMap() {
		return dataMap;
	}

	public void setDataMap(PrizeHistoryModel dataMap) {
		this.dataMap = dataMap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is status, then item, then history, matching the three reads in
		// createFromParcel.
		dest.writeParcelable(responseStatus, flags);
		dest.writeParcelable(singleData, flags);
		dest.writeParcelable(dataMap, flags);
	}
}
