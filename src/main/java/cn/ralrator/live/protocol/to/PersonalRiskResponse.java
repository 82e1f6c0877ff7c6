/*
 * Holds the user's risk-preference entries with a response status and moves them through a Parcel
 * by position. The status goes first and the list second, and CREATOR reads them back in the same
 * order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.RiskModel;

import java.util.ArrayList;

/**
 * 个人风控偏好
 */

public class PersonalRiskResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * Starts as an empty list so getUserList returns non-null on a new object, though setUserList
     * can still store null.
     */
    private ArrayList<RiskModel> userList = new ArrayList<RiskModel>();

    public PersonalRiskResponse() {
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<RiskModel> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<RiskModel> userList) {
        this.userList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(responseStatus, i);
        parcel.writeList(userList);
    }

    public static final Creator<PersonalRiskResponse> CREATOR = new Creator<PersonalRiskResponse>() {

        @Override
        public PersonalRiskResponse createFromParcel(Parcel parcel) {
            PersonalRiskResponse personalRiskResponse = new PersonalRiskResponse();

            // Must be read before the list because writeToParcel wrote it first.
            personalRiskResponse.setResponseStatus((ResponseStatus) parcel.readParcelable(getClass().getClassLoader()));

            // The read side builds its own list instead of reusing the default one, then hands it
            // to the setter.
            ArrayList<RiskModel> userList = new ArrayList<RiskModel>();
            parcel.readList(userList, getClass().getClassLoader());
            personalRiskResponse.setUserList(userList);

            return personalRiskResponse;

        }

        @Override
        public PersonalRiskResponse[] newArray(int i) {
            return new PersonalRiskResponse[i];
        }
    };
}
