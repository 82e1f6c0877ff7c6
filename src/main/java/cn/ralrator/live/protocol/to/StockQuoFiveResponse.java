/*
 * Carries a status, the server time string and a list of FiveDataModel across parcels, written as
 * status, time, list and read back in that order by CREATOR.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.ralrator.live.model.FiveDataModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import java.util.ArrayList;

/**
 * 五日分时 (stock/five) 接口返回参数; serverTime is "HH:MM".
 */
public class StockQuoFiveResponse implements Parcelable {

	private ResponseStatus responseStatus;
	/**
	 * Kept as text; nothing in this class parses or validates the time.
	 */
	private String serverTime;
	private ArrayList<FiveDataModel> fiveData;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public ArrayList<FiveDataModel> getFiveData() {
		return fiveData;
	}

	public void setFiveData(ArrayList<FiveDataModel> fiveData) {
		this.fiveData = fiveData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(serverTime);
		// writeList writes each element with its type tag, and the reader uses FiveDataModel's
		// class loader to rebuild them.
		dest.writeList(fiveData);
	}

	public static final Creator<StockQuoFiveResponse> CREATOR = new Creator<StockQuoFiveResponse>() {
		@Override
		public StockQuoFiveResponse createFromParcel(Parcel source) {
			StockQuoFiveResponse item = new StockQuoFiveResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setServerTime(source.readString());
			// An empty list is made first because readList fills a given list; a null fiveData
			// reads back empty, not null.
			ArrayList<FiveDataModel> fiveData = new ArrayList<>();
			source.readList(fiveData, FiveDataModel.class.getClassLoader());
			item.setFiveData(fiveData);
			return item;
		}

		@Override
		public StockQuoFiveResponse[] newArray(int size) {
			return new StockQuoFiveResponse[size];
		}
	};
}
