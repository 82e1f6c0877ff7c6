/*
 * Parcelable result of a stock search, holding the matched stocks and the response status.
 * writeToParcel packs both fields into one Bundle under fixed keys. CREATOR reads that Bundle back
 * and restores each field through its setter, so the key strings on the two sides must stay
 * identical.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.Stock;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索股票的响应
 */
public class StockSearchResponse implements Parcelable {

    //股票对象列表
    private List<Stock> stockList;
    //响应状态
    private ResponseStatus responseStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // The cast requires stockList to be an ArrayList or null; any other List implementation
        // throws ClassCastException here.
        bundle.putParcelableArrayList("stockList", (ArrayList<Stock>) stockList);
        bundle.putParcelable("responseStatus", responseStatus);
        dest.writeBundle(bundle);
    }
    public static final  Creator<StockSearchResponse> CREATOR = new Creator<StockSearchResponse>() {
        @Override
        public StockSearchResponse createFromParcel(Parcel source) {

            StockSearchResponse stockSearchResponse = new StockSearchResponse();
            // The class loader lets the Bundle rebuild the Stock and ResponseStatus entries it
            // holds.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // When no Bundle was written, both fields stay null and the caller gets an empty
            // response rather than an exception.
            if(bundle != null){
                stockSearchResponse.setStockList(bundle.getParcelableArrayList("stockList"));
                stockSearchResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
            }
            return stockSearchResponse;
        }

        @Override
        public StockSearchResponse[] newArray(int size) {
            return new StockSearchResponse[size];
        }
    };

    public List<Stock> getStockList() {
        return stockList;
    }

    public void setStockList(List<Stock> stockList) {
        this.stockList = stockList;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

}
