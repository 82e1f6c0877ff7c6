/*
 * Carries a response status and a list of StockListModel entries through a Parcel inside a single
 * Bundle. writeToParcel stores them under the keys "responseStatus" and "stockList", and the
 * CREATOR reads those same keys into a fresh instance, so the keys are the contract between the
 * two sides.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StockListModel;

import java.util.ArrayList;

public class HotModuleDetailResponse implements Parcelable {
	
	private ArrayList<StockListModel> stockList;
	private ResponseStatus responseStatus ;
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<StockListModel> getStockList() {
		return stockList;
	}

	public void setStockList(ArrayList<StockListModel> stockList) {
		this.stockList = stockList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		
		// The list may be null; the key is then mapped to null and reads back as null.
		bundle.putParcelableArrayList("stockList", stockList);
		
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<HotModuleDetailResponse> CREATOR = new Parcelable.Creator<HotModuleDetailResponse>() {
		public HotModuleDetailResponse createFromParcel(Parcel source) {
			HotModuleDetailResponse vo = new HotModuleDetailResponse();

			// A missing Bundle yields an instance whose status and list are both null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				vo.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				vo.setStockList(bundle.getParcelableArrayList("stockList"));
			}
			return vo;
		}

		public HotModuleDetailResponse[] newArray(int size) {
			return new HotModuleDetailResponse[size];
		}
	};

}
