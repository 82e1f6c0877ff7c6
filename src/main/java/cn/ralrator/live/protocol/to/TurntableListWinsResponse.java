/*
 * Carries a status and a list of prize items through a Parcel. writeToParcel writes the status and
 * then the list, and CREATOR reads them back in that order into a new instance.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.PrizeItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class TurntableListWinsResponse implements Parcelable{
	private ResponseStatus responseStatus;
	private ArrayList<PrizeItemModel> singleData;
	
	public static final Creator<TurntableListWinsResponse> CREATOR = new Creator<TurntableListWinsResponse>() {

		@Override
		public TurntableListWinsResponse[] newArray(int size) {
			return new TurntableListWinsResponse[size];
		}

		@Override
		public TurntableListWinsResponse createFromParcel(Parcel source) {
			TurntableListWinsResponse response = new TurntableListWinsResponse();
			response.setResponseStatus( (ResponseStatus)source.readParcelable(getClass().getClassLoader()));
			// readList fills this fresh list. If a null list was written, the result is an empty
			// list rather than null, so after unparcelling getSingleData does not return null.
			ArrayList<PrizeItemModel> infos = new ArrayList<PrizeItemModel>();
			source.readList(infos, getClass().getClassLoader());
			response.setSingleData(infos);
			return response;
		}
	};

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	
	public ArrayList<PrizeItemModel> getSingleData() {
		return singleData;
	}

	public void setSingleData(ArrayList<PrizeItemModel> singleData) {
		this.singleData = singleData;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must stay the same as the order in which createFromParcel reads.
		dest.writeParcelable(responseStatus, flags);
		dest.writeList(singleData);
	}
}
