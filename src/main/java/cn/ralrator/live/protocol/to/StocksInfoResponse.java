/*
 * Carries a permission flag, a status and a list of stock entries through a Parcel. writeToParcel
 * writes them in order, and CREATOR reads them back in the same order. The flag is kept as the raw
 * string and is interpreted only by getAllowed.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.PersonStock;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StocksInfoResponse implements Parcelable{
	private String allowed;
	private ResponseStatus responseStatus;
	private ArrayList<PersonStock> infos;
	
	public ArrayList<PersonStock> getInfos() {
		return infos;
	}

	public void setInfos(ArrayList<PersonStock> infos) {
		this.infos = infos;
	}

	public static final Creator<StocksInfoResponse> CREATOR = new Creator<StocksInfoResponse>() {

		@Override
		public StocksInfoResponse[] newArray(int size) {
			return new StocksInfoResponse[size];
		}

		@Override
		public StocksInfoResponse createFromParcel(Parcel source) {
			StocksInfoResponse response = new StocksInfoResponse();
			response.setAllowed(source.readString());
			response.setResponseStatus((ResponseStatus)source.readParcelable(getClass().getClassLoader()));
			
			// The list is read into a fresh ArrayList, so a null list that was written comes back
			// empty.
			ArrayList<PersonStock> infos = new ArrayList<PersonStock>();
			source.readList(infos, getClass().getClassLoader());
			response.setInfos(infos);
			return response;
		}
	};
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}


	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * Returns true only when the stored string is exactly "1". A null value, "0" or "true" all
	 * give false.
	 */
	public boolean getAllowed() {
		return "1".equals(allowed);
	}

	public void setAllowed(String allowed) {
		this.allowed = allowed;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is string, status, list, and it must mirror createFromParcel.
		dest.writeString(allowed);
		dest.writeParcelable(responseStatus, flags);
		dest.writeList(infos);
	}

	
}
