/*
 * Pairs a ResponseStatus with a list of OptionMustReadListItem entries and moves both across a
 * Parcel, status first and list second. The no-argument constructor starts the list empty, so
 * getOperationsRequiredList returns a non-null list until a setter or createFromParcel replaces
 * it.
 */
package cn.ralrator.live.indexPage.optionMustRead;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 期权必修课响应model
 */
public class OptionMustReadResponse implements Parcelable {

    private ResponseStatus responseStatus;
    private ArrayList<OptionMustReadListItem> operationsRequiredList;


    /**
     * Reads the status first, then fills a fresh ArrayList with readList, using this Creator's
     * class loader to resolve the item class. That list replaces the one the constructor created.
     */
    public static final Creator<OptionMustReadResponse> CREATOR = new Creator<OptionMustReadResponse>() {
        @Override
        public OptionMustReadResponse createFromParcel(Parcel in) {
            OptionMustReadResponse response = new OptionMustReadResponse();
            response.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
            ArrayList<OptionMustReadListItem> optionList = new ArrayList<>();
            in.readList(optionList, getClass().getClassLoader());
            response.setOperationsRequiredList(optionList);
            return response;
        }

        @Override
        public OptionMustReadResponse[] newArray(int size) {
            return new OptionMustReadResponse[size];
        }
    };

    public OptionMustReadResponse() {
        operationsRequiredList = new ArrayList<>();
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<OptionMustReadListItem> getOperationsRequiredList() {
        return operationsRequiredList;
    }

    public void setOperationsRequiredList(ArrayList<OptionMustReadListItem> operationsRequiredList) {
        this.operationsRequiredList = operationsRequiredList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match createFromParcel: the status, then the list through writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseStatus, flags);
        dest.writeList(operationsRequiredList);
    }
}
