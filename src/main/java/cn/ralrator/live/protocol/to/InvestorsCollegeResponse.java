/*
 * Holds a response status and a list of InvestorsCollegeModel entries, parcelled inside one Bundle
 * under keys equal to the field names. writeToParcel fills the Bundle; CREATOR reads the same keys
 * back through the setters.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.InvestorsCollegeModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 投资者学校查询
 */
public class InvestorsCollegeResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * Stored under the key "investorSchool"; null is stored as null and reads back as null, not as
     * an empty list.
     */
    private ArrayList<InvestorsCollegeModel> investorSchool;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<InvestorsCollegeModel> getInvestorSchool() {
        return investorSchool;
    }

    public void setInvestorSchool(ArrayList<InvestorsCollegeModel> investorSchool) {
        this.investorSchool = investorSchool;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys, not write order, link the two sides, so a new field needs a put here and a
        // matching get below.
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putParcelableArrayList("investorSchool", investorSchool);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<InvestorsCollegeResponse> CREATOR = new Parcelable.Creator<InvestorsCollegeResponse>() {
        @Override
        public InvestorsCollegeResponse createFromParcel(Parcel source) {
            InvestorsCollegeResponse investorsCollegeResponse = new InvestorsCollegeResponse();
            // The Creator's class loader lets the Bundle rebuild ResponseStatus and
            // InvestorsCollegeModel.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // A null Bundle leaves both fields null on the returned object.
            if(bundle != null) {
                investorsCollegeResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                investorsCollegeResponse.setInvestorSchool(bundle.<InvestorsCollegeModel>getParcelableArrayList("investorSchool"));
            }
            return investorsCollegeResponse;
        }

        @Override
        public InvestorsCollegeResponse[] newArray(int size) {
            return new InvestorsCollegeResponse[size];
        }
    };
}
