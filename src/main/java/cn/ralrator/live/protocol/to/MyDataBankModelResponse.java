/*
 * Holds a data bank sync reply: a status, four lists of MyDataBankModel (all, updated, new and
 * deleted) and a server time string. writeToParcel packs every field into one Bundle under a
 * string key, and CREATOR unpacks them by those keys. Values are found by key rather than by
 * position, so the two methods need not use the same order. Each key string must still match
 * exactly on both sides, or the field reads back as null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.MyDataBankModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class MyDataBankModelResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * This list and the next two are declared as List but written with putParcelableArrayList.
     * Each must hold an ArrayList or null when writeToParcel runs, or the cast there throws
     * ClassCastException.
     */
    private List<MyDataBankModel> allDataBankList;

    private List<MyDataBankModel> updateDataBankList;

    private List<MyDataBankModel> newDataBankList;

    /**
     * Unlike the other three lists, this one is typed ArrayList, so it goes into the Bundle
     * without a cast.
     */
    private ArrayList<MyDataBankModel> deleteDataBankList;

    private String serverTime;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<MyDataBankModel> getAllDataBankList() {
        return allDataBankList;
    }

    public void setAllDataBankList(List<MyDataBankModel> allDataBankList) {
        this.allDataBankList = allDataBankList;
    }

    public List<MyDataBankModel> getUpdateDataBankList() {
        return updateDataBankList;
    }

    public void setUpdateDataBankList(List<MyDataBankModel> updateDataBankList) {
        this.updateDataBankList = updateDataBankList;
    }

    public List<MyDataBankModel> getNewDataBankList() {
        return newDataBankList;
    }

    public void setNewDataBankList(List<MyDataBankModel> newDataBankList) {
        this.newDataBankList = newDataBankList;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public ArrayList<MyDataBankModel> getDeleteDataBankList() {
        return deleteDataBankList;
    }

    public void setDeleteDataBankList(ArrayList<MyDataBankModel> deleteDataBankList) {
        this.deleteDataBankList = deleteDataBankList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field that is null is stored as null under its key and comes back as null, so null
        // survives the round trip unchanged.
        Bundle b = new Bundle();
        b.putParcelable("responseStatus", responseStatus);
        b.putParcelableArrayList("allDataBankList", (ArrayList<? extends Parcelable>) allDataBankList);
        b.putParcelableArrayList("updateDataBankList", (ArrayList<? extends Parcelable>) updateDataBankList);
        b.putParcelableArrayList("newDataBankList", (ArrayList<? extends Parcelable>) newDataBankList);
        b.putString("serverTime", serverTime);
        b.putParcelableArrayList("deleteDataBankList", deleteDataBankList);
        dest.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyDataBankModelResponse> CREATOR = new Creator<MyDataBankModelResponse>() {

        @Override
        public MyDataBankModelResponse createFromParcel(Parcel source) {
            MyDataBankModelResponse response = new MyDataBankModelResponse();
            // The class's own loader lets the ResponseStatus and MyDataBankModel values inside the
            // Bundle be created. If readBundle returns null, the response is returned with every
            // field left null.
            Bundle b = source.readBundle(MyDataBankModelResponse.class.getClassLoader());
            if (b != null) {
                response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
                // A key missing from the Bundle yields null, so an absent list stays null rather
                // than becoming empty.
                response.setAllDataBankList(b.<MyDataBankModel>getParcelableArrayList("allDataBankList"));
                response.setUpdateDataBankList(b.<MyDataBankModel>getParcelableArrayList("updateDataBankList"));
                response.setNewDataBankList(b.<MyDataBankModel>getParcelableArrayList("newDataBankList"));
                response.setServerTime(b.getString("serverTime"));
                response.setDeleteDataBankList(b.<MyDataBankModel>getParcelableArrayList("deleteDataBankList"));
            }
            return response;
        }

        @Override
        public MyDataBankModelResponse[] newArray(int size) {
            return new MyDataBankModelResponse[size];
        }
    };
}
