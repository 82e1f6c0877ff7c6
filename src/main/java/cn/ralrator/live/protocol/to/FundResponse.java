/*
 * Parcels a response status, a FundDealModel, a list of FundIncreaseModel and a FundFlowsModel
 * through a single keyed Bundle. Because values are looked up by key, the put order in
 * writeToParcel need not match the get order in createFromParcel. Each key string, however, must
 * match exactly.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.FundDealModel;
import cn.ralrator.live.model.FundFlowsModel;
import cn.ralrator.live.model.FundIncreaseModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/***
 * 聚源资金概要资料
 */
public class FundResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private FundDealModel fundDeal;
    private ArrayList<FundIncreaseModel> fundIncrease;
    private FundFlowsModel fundFlows;

	public static final Creator<FundResponse> CREATOR = new Creator<FundResponse>() {

		@Override
		public FundResponse[] newArray(int size) {
			return new FundResponse[size];
		}

		@Override
		public FundResponse createFromParcel(Parcel in) {
			FundResponse response = new FundResponse();
			// Reads with the FundResponse class loader so the model classes inside the bundle can
			// be resolved. A null bundle yields a response whose fields are all null.
			Bundle bundle = in.readBundle(FundResponse.class.getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setFundDeal((FundDealModel) bundle
						.getParcelable("fundDeal"));
                // This is the only list value; it is written with putParcelableArrayList and read
                // back as an ArrayList.
                response.setFundIncrease(bundle.getParcelableArrayList("fundIncrease"));
                response.setFundFlows((FundFlowsModel) bundle.getParcelable("fundFlows"));
			}
			return response;
		}

	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelable("fundDeal", fundDeal);
        // The list is stored under "fundIncrease", the same key read back in createFromParcel.
        bundle.putParcelableArrayList("fundIncrease",fundIncrease);
        bundle.putParcelable("fundFlows", fundFlows);
		dest.writeBundle(bundle);
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public FundDealModel getFundDeal() {
        return fundDeal;
    }

    public void setFundDeal(FundDealModel fundDeal) {
        this.fundDeal = fundDeal;
    }

    public ArrayList<FundIncreaseModel> getFundIncrease() {
        return fundIncrease;
    }

    public void setFundIncrease(ArrayList<FundIncreaseModel> fundIncrease) {
        this.fundIncrease = fundIncrease;
    }

    public FundFlowsModel getFundFlows() {
        return fundFlows;
    }

    public void setFundFlows(FundFlowsModel fundFlows) {
        this.fundFlows = fundFlows;
    }
}
