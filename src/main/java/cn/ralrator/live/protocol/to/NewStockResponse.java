/*
 * Holds a status and a list of NewStockModel entries, moved across a Parcel inside a Bundle keyed
 * by field name. The accessors are named getIpoData and setIpoData, while the field and the Bundle
 * key are ipoList. Searches for the parcel key must therefore use ipoList.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.NewStockModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class NewStockResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * Already an ArrayList, so it goes into the Bundle with no cast. A null list is stored as null
     * and read back as null.
     */
    private ArrayList<NewStockModel> ipoList;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<NewStockModel> getIpoData() {
        return ipoList;
    }

    public void setIpoData(ArrayList<NewStockModel> ipoList) {
        this.ipoList = ipoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putParcelable("responseStatus", responseStatus);
        b.putParcelableArrayList("ipoList", ipoList);
        dest.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewStockResponse> CREATOR = new Creator<NewStockResponse>() {
        @Override
        public NewStockResponse createFromParcel(Parcel source) {
            NewStockResponse response = new NewStockResponse();
            // If readBundle returns null, the response keeps a null status and a null list, so
            // callers should check both.
            Bundle b = source.readBundle(getClass().getClassLoader());
            if (b != null) {
                response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
                response.setIpoData(b.<NewStockModel>getParcelableArrayList("ipoList"));
            }
            return response;
        }

        @Override
        public NewStockResponse[] newArray(int size) {
            return new NewStockResponse[size];
        }
    };
}
