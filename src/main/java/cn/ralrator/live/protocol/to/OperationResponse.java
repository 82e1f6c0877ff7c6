/*
 * Wraps the function-navigation entries and their response status for transfer in a Parcel.
 * writeToParcel writes the status and then the list by position, and createFromParcel reads them
 * back in that order. The two methods therefore have to change together.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.OperationItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 功能导航类
 */

public class OperationResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<OperationItemModel> operationNavigations;

    /**
     * createFromParcel starts from this empty object and then fills the fields through the
     * setters.
     */
    public OperationResponse() {
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<OperationItemModel> getOperationNavigations() {
        return operationNavigations;
    }

    public void setOperationNavigations(ArrayList<OperationItemModel> operationNavigations) {
        this.operationNavigations = operationNavigations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(responseStatus, i);
        // Each OperationItemModel is written with its type so readList can rebuild it.
        parcel.writeList(operationNavigations);
    }

    public static final Parcelable.Creator<OperationResponse> CREATOR = new Parcelable.Creator<OperationResponse>() {

        @Override
        public OperationResponse createFromParcel(Parcel parcel) {
            OperationResponse operationResponse = new OperationResponse();

            operationResponse.setResponseStatus((ResponseStatus) parcel.readParcelable(getClass().getClassLoader()));

            // Reading into a new list means operationNavigations is non-null after unparcelling,
            // even if it was null when written.
            ArrayList<OperationItemModel> operationNavigations = new ArrayList<OperationItemModel>();
            parcel.readList(operationNavigations, getClass().getClassLoader());
            operationResponse.setOperationNavigations(operationNavigations);

            return operationResponse;

        }

        @Override
        public OperationResponse[] newArray(int i) {
            return new OperationResponse[i];
        }
    };
}
