/*
 * Holds a status plus a list of RankStockModel entries and moves them through a Parcel. Both
 * fields are put into a Bundle under string keys, and the Bundle is written as one value, so the
 * reader finds them by name rather than by position. The key strings in writeToParcel and
 * createFromParcel must match exactly.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.RankStockModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StockIndividualDateResponse implements Parcelable{
	private ResponseStatus responseStatus;
	private ArrayList<RankStockModel> tradeDates;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// A null list is stored as a null entry and comes back as null, so getTradeDates can
		// return null after unparceling.
		bundle.putParcelableArrayList("tradeDates", tradeDates);
		dest.writeBundle(bundle);

	}
	
	public static final Parcelable.Creator<StockIndividualDateResponse> CREATOR = new Parcelable.Creator<StockIndividualDateResponse>() {

		@Override
		public StockIndividualDateResponse createFromParcel(Parcel source) {
			StockIndividualDateResponse response = new StockIndividualDateResponse();
			// The creator's class loader lets the Bundle rebuild ResponseStatus and
			// RankStockModel. If readBundle yields null, the response is returned with both fields
			// left null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setTradeDates(bundle.<RankStockModel>getParcelableArrayList("tradeDates"));
			}
			return response;
		}

		@Override
		public StockIndividualDateResponse[] newArray(int size) {
			return new StockIndividualDateResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<RankStockModel> getTradeDates() {
		return tradeDates;
	}

	public void setTradeDates(ArrayList<RankStockModel> tradeDates) {
		this.tradeDates = tradeDates;
	}
}
