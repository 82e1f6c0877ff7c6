/*
 * Holds the featured-stock list and its response status. writeToParcel writes them to a Parcel in
 * a fixed order, status first and then the list, and createFromParcel reads them back in the same
 * order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.BaseModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 精选牛股
 */

public class HotStockResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<BaseModel> excellentStocks;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<BaseModel> getExcellentStocks() {
        return excellentStocks;
    }

    public void setExcellentStocks(ArrayList<BaseModel> excellentStocks) {
        this.excellentStocks = excellentStocks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(responseStatus, i);
        // Each element is written with its runtime type so it can be rebuilt on read.
        parcel.writeList(excellentStocks);
    }

    public static final Parcelable.Creator<HotStockResponse> CREATOR = new Parcelable.Creator<HotStockResponse>() {

        @Override
        public HotStockResponse createFromParcel(Parcel parcel) {
            HotStockResponse hotStockResponse = new HotStockResponse();

            // The anonymous Creator's class loader is used to find the ResponseStatus class.
            hotStockResponse.setResponseStatus((ResponseStatus) parcel.readParcelable(getClass().getClassLoader()));

            // A fresh list is always passed in, so getExcellentStocks returns non-null after
            // unparcelling.
            ArrayList<BaseModel> excellentStocks = new ArrayList<BaseModel>();
            parcel.readList(excellentStocks, getClass().getClassLoader());
            hotStockResponse.setExcellentStocks(excellentStocks);

            return hotStockResponse;

        }

        @Override
        public HotStockResponse[] newArray(int i) {
            return new HotStockResponse[i];
        }
    };
}
