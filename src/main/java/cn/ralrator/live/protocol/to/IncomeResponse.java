/*
 * Carries a response status, a subtitle string, a list of F10StockModel rows and one
 * FundFlowsModel through a Parcel. All four are packed into a Bundle by key, and the CREATOR
 * copies each key back into a new instance through its setter. The getters and setters only hold
 * the values, with no checks.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.F10StockModel;
import cn.ralrator.live.model.FundFlowsModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class IncomeResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String subTitle;
	private ArrayList<F10StockModel> data;
	private FundFlowsModel fundFlows;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Status, subTitle, data and fundFlows are put into the Bundle.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("subTitle", subTitle);
		// Each key written here must match the one read in createFromParcel, since a key that is
		// not found just reads back as null.
		bundle.putParcelableArrayList("data", data);
		bundle.putParcelable("fundFlows", fundFlows);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<IncomeResponse> CREATOR = new Parcelable.Creator<IncomeResponse>() {
		public IncomeResponse createFromParcel(Parcel source) {
			IncomeResponse vo = new IncomeResponse();

			// If the Bundle is null, the returned instance has every field null, so callers cannot
			// assume a status is present.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				vo.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				vo.setSubTitle(bundle.getString("subTitle"));
				vo.setData(bundle.getParcelableArrayList("data"));
				vo.setFundFlows((FundFlowsModel) bundle.getParcelable("fundFlows"));
			}
			return vo;
		}

		public IncomeResponse[] newArray(int size) {
			return new IncomeResponse[size];
		}
	};

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public ArrayList<F10StockModel> getData() {
		return data;
	}

	public void setData(ArrayList<F10StockModel> data) {
		this.data = data;
	}

	/**
	 * This value is set through its setter or restored by createFromParcel.
	 */
	public FundFlowsModel getFundFlows() {
		return fundFlows;
	}

	public void setFundFlows(FundFlowsModel fundFlows) {
		this.fundFlows = fundFlows;
	}

}
