/*
 * Packs a list of PersonStock items and a ResponseStatus into one Bundle so they cross a Parcel as
 * a unit. writeToParcel stores them under the keys "stockList" and "responseStatus", and CREATOR
 * reads them back by the same keys. Renaming a key on one side only leaves that field null after
 * unparceling.
 */
package cn.ralrator.live.selectionpool.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.PersonStock;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StockSearchResponse implements Parcelable {

    private ArrayList<PersonStock> stockList;
    private ResponseStatus responseStatus;

    public ArrayList<PersonStock> getStockList() {
        return stockList;
    }

    public void setStockList(ArrayList<PersonStock> stockList) {
        this.stockList = stockList;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public static final Creator<StockSearchResponse> CREATOR = new Creator<StockSearchResponse>() {
        @Override
        public StockSearchResponse createFromParcel(Parcel source) {
            StockSearchResponse model = new StockSearchResponse();
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // A null Bundle leaves both fields null instead of failing, and a missing key also
            // just yields null.
            if(bundle != null) {
                model.setStockList(bundle.<PersonStock>getParcelableArrayList("stockList"));
                model.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
            }
            return model;
        }

        @Override
        public StockSearchResponse[] newArray(int size) {
            return new StockSearchResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // A null list or status is stored as a null entry and comes back null.
        bundle.putParcelableArrayList("stockList", stockList);
        bundle.putParcelable("responseStatus", responseStatus);
        dest.writeBundle(bundle);
    }
}
