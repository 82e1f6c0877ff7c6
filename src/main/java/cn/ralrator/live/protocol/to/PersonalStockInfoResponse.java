/*
 * Holds a status and a list of PersonStock entries, parcelled inside one Bundle under the keys
 * "responseStatus" and "myStockList". CREATOR reads them back by those keys, so only the key names
 * tie the two methods together, not the order of the calls.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.PersonStock;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class PersonalStockInfoResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<PersonStock> myStockList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putParcelable("responseStatus", responseStatus);
        // Already an ArrayList, so it goes in with no cast. A null list is stored as null and
        // returned as null, not as an empty list.
        b.putParcelableArrayList("myStockList", myStockList);
        dest.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<PersonStock> getMyStockList() {
        return myStockList;
    }

    public void setMyStockList(ArrayList<PersonStock> myStockList) {
        this.myStockList = myStockList;
    }

    public static final Creator<PersonalStockInfoResponse> CREATOR = new Creator<PersonalStockInfoResponse>() {
        @Override
        public PersonalStockInfoResponse createFromParcel(Parcel source) {
            PersonalStockInfoResponse response = new PersonalStockInfoResponse();
            // If readBundle returns null, the response keeps a null status and a null list. A
            // missing key likewise leaves its field null.
            Bundle b = source.readBundle(getClass().getClassLoader());
            if (b != null) {
                response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
                response.setMyStockList(b.<PersonStock>getParcelableArrayList("myStockList"));
            }
            return response;
        }

        @Override
        public PersonalStockInfoResponse[] newArray(int size) {
            return new PersonalStockInfoResponse[size];
        }
    };
}
