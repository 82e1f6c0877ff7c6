/*
 * Holds a response status and a list of AlphaStockModel records and transfers them through Android
 * parcels. Both fields travel inside one Bundle keyed by field name. writeToParcel builds that
 * Bundle and CREATOR unpacks it through the setters.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaStockModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class AlphaGoldBHistoryStockResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<AlphaStockModel> stockHistoryList; // 历史股票列表

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<AlphaStockModel> getStockHistoryList() {
		return stockHistoryList;
	}

	public void setStockHistoryList(ArrayList<AlphaStockModel> stockHistoryList) {
		this.stockHistoryList = stockHistoryList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		b.putParcelable("responseStatus", responseStatus);
		// A null list and an empty list stay distinct: each round-trips as itself, so readers must
		// still check for null.
		b.putParcelableArrayList("stockHistoryList", stockHistoryList);
		dest.writeBundle(b);
	}

	public static final Creator<AlphaGoldBHistoryStockResponse> CREATOR = new Creator<AlphaGoldBHistoryStockResponse>() {

		public AlphaGoldBHistoryStockResponse[] newArray(int size) {
			return new AlphaGoldBHistoryStockResponse[size];
		}

		public AlphaGoldBHistoryStockResponse createFromParcel(Parcel source) {
			AlphaGoldBHistoryStockResponse response = new AlphaGoldBHistoryStockResponse();
			// This code's class loader lets the Bundle resolve ResponseStatus and AlphaStockModel
			// while unpacking; missing keys yield null.
			Bundle b = source.readBundle(getClass().getClassLoader());
			response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
			response.setStockHistoryList(b.getParcelableArrayList("stockHistoryList"));
			return response;
		}
	};
}
