/*
 * Wraps a status and a list of RankStockModel stock entries for passing through a Parcel.
 * writeToParcel packs both into a Bundle under the keys "responseStatus" and "stocks", and the
 * CREATOR unpacks them by those same keys into a fresh instance. A missing or null entry simply
 * reads back as null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.RankStockModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 龙虎榜
 */
public class StockIndividualResponse implements Parcelable{
	/* 个股实体数组 */
	private ArrayList<RankStockModel> stocks;

	/* 返回值 */
	private ResponseStatus responseStatus;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<RankStockModel> getStocks() {
		return stocks;
	}

	public void setStocks(ArrayList<RankStockModel> stocks) {
		this.stocks = stocks;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// The list is stored as a whole under one key, and each element is parcelled in turn by
		// the Bundle.
		bundle.putParcelableArrayList("stocks", stocks);
		dest.writeBundle(bundle);

	}

	public static final Creator<StockIndividualResponse> CREATOR = new Creator<StockIndividualResponse>() {

		@Override
		public StockIndividualResponse createFromParcel(Parcel source) {
			StockIndividualResponse response = new StockIndividualResponse();
			// The creator's class loader lets the Bundle rebuild the RankStockModel elements. When
			// readBundle returns null, the response keeps null for both fields.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setStocks(bundle.<RankStockModel>getParcelableArrayList("stocks"));
			}
			return response;
		}

		@Override
		public StockIndividualResponse[] newArray(int size) {
			return new StockIndividualResponse[size];
		}
	};

}
