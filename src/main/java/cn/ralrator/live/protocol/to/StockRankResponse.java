/*
 * Carries a response status and a list of StockRankModel entries between Android components as a
 * Parcelable. Both go into one Bundle under the keys responseStatus and branchList, and CREATOR
 * reads them back by those keys.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StockRankModel;

import java.util.ArrayList;

public class StockRankResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private ArrayList<StockRankModel> branchList;

	public StockRankResponse() {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelableArrayList("branchList", branchList);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<StockRankResponse> CREATOR = new Parcelable.Creator<StockRankResponse>() {
		@SuppressWarnings("unchecked")
		public StockRankResponse createFromParcel(Parcel source) {
			StockRankResponse response = new StockRankResponse();
			// Loads with the anonymous Creator's class loader so the Bundle can rebuild
			// ResponseStatus and each StockRankModel. A null Bundle leaves both fields null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				// The explicit type argument makes StockRankModel the element type. A missing
				// branchList key gives a null list rather than an empty one.
				response.setBranchList((ArrayList<StockRankModel>) bundle
						.<StockRankModel>getParcelableArrayList("branchList"));

			}
			return response;
		}

		public StockRankResponse[] newArray(int size) {
			return new StockRankResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<StockRankModel> getBranchList() {
		return branchList;
	}

	public void setBranchList(ArrayList<StockRankModel> branchList) {
		this.branchList = branchList;
	}

}
