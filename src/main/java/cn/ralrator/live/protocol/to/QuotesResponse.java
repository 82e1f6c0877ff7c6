/*
 * Carries a ranked list of QuotesModel rows and a response status, parcelled together inside a
 * Bundle under their field names, so the write and read sides must use matching keys.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.QuotesModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 行情
 */

public class QuotesResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<QuotesModel> rankList;

    public QuotesResponse() {
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<QuotesModel> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<QuotesModel> rankList) {
        this.rankList = rankList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here writes file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // QuotesModel must be Parcelable to go into the Bundle's list; a null rankList stays null
        // after the round trip.
        bundle.putParcelableArrayList("rankList", rankList);

        parcel.writeBundle(bundle);
    }

    public static final Creator<QuotesResponse> CREATOR = new Creator<QuotesResponse>() {

        @Override
        public QuotesResponse createFromParcel(Parcel parcel) {
            QuotesResponse quotesResponse = new QuotesResponse();
            // This class's loader lets the Bundle recreate QuotesModel and ResponseStatus; without
            // a Bundle the new object keeps null fields.
            Bundle bundle = parcel.readBundle(QuotesResponse.class.getClassLoader());

            if (bundle != null) {
                quotesResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                quotesResponse.setRankList(bundle.getParcelableArrayList("rankList"));
            }

            return quotesResponse;

        }

        @Override
        public QuotesResponse[] newArray(int i) {
            return new QuotesResponse[i];
        }
    };
}
