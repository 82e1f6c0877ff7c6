/*
 * Bundles a count string, a status, an activity info model and a list of prize items for passing
 * through a Parcel. writeToParcel writes the four fields in declared order, and CREATOR reads them
 * back in that order into a new instance. Inserting a field therefore means inserting it at the
 * same position on both sides.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.ActivityInfoModel;
import cn.ralrator.live.model.PrizeItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class TurntableBasicInfoResponse implements Parcelable{
	/**
	 * Kept as a raw string and passed through unchanged; nothing in this class parses it.
	 */
	private String count;
	private ResponseStatus responseStatus;
	private ActivityInfoModel dataMap;
	private ArrayList<PrizeItemModel> singleData;
	
	public static final Creator<TurntableBasicInfoResponse> CREATOR = new Creator<TurntableBasicInfoResponse>() {

		@Override
		public TurntableBasicInfoResponse[] newArray(int size) {
			return new TurntableBasicInfoResponse[size];
		}

		@Override
		public TurntableBasicInfoResponse createFromParcel(Parcel source) {
			TurntableBasicInfoResponse response = new TurntableBasicInfoResponse();
			response.setCount(source.readString());
			response.setResponseStatus( (ResponseStatus)source.readParcelable(getClass().getClassLoader()));
			response.setDataMap( (ActivityInfoModel)source.readParcelable(getClass().getClassLoader()));
			// The list is filled into a fresh ArrayList, so a null list comes back empty. The two
			// parcelables above, by contrast, come back as null if they were written as null.
			ArrayList<PrizeItemModel> infos = new ArrayList<PrizeItemModel>();
			source.readList(infos, getClass().getClassLoader());
			response.setSingleData(infos);
			return response;
		}
	};

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ActivityInfoModel getDataMap() {
		return dataMap;
	}

	public void setDataMap(ActivityInfoModel dataMap) {
		this.dataMap = dataMap;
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
		// The string goes first because createFromParcel reads a string before the first
		// parcelable. Swapping the two would make each read consume the other's bytes.
		dest.writeString(count);
		dest.writeParcelable(responseStatus, flags);
		dest.writeParcelable(dataMap, flags);
		dest.writeList(singleData);
	}
}
