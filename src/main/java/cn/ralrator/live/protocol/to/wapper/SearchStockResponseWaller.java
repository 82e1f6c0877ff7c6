/*
 * Wrapper that carries one StockSearchResponse through a Parcel. It nests the response with
 * writeParcelable and restores it with readParcelable, so the inner object's own Bundle format is
 * reused unchanged.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockSearchResponse;

/**
 * Description:用于序列化（进行Parcelable封装）
 */
public class SearchStockResponseWaller implements Parcelable {

    private StockSearchResponse response;


    public StockSearchResponse getResponse() {
        return response;
    }

    public void setResponse(StockSearchResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, and writes a null marker
        // when response is null.
        dest.writeParcelable(response, flags);
    }
    public static final Creator<SearchStockResponseWaller> CREATOR = new Creator<SearchStockResponseWaller>() {
        @Override
        public SearchStockResponseWaller createFromParcel(Parcel source) {
            SearchStockResponseWaller waller = new SearchStockResponseWaller();
            // The class loader is needed to locate StockSearchResponse.CREATOR from the recorded
            // class name; a null marker yields a null response.
            StockSearchResponse stockSearchResponse = source.readParcelable(getClass().getClassLoader());
            waller.setResponse(stockSearchResponse);
               return waller;
        }


        @Override
        public SearchStockResponseWaller[] newArray(int size) {
            return new SearchStockResponseWaller[size];
        }
    };
}
