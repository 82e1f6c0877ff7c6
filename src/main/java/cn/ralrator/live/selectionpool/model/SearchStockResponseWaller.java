/*
 * Carries a single StockSearchResponse across a Parcel as one nested Parcelable, so writeToParcel
 * and CREATOR must write and read that one field in the same way.
 */
package cn.ralrator.live.selectionpool.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchStockResponseWaller implements Parcelable {
    private StockSearchResponse response;

    public StockSearchResponse getResponse() {
        return response;
    }

    public void setResponse(StockSearchResponse response) {
        this.response = response;
    }


    public static final Creator<SearchStockResponseWaller> CREATOR = new Creator<SearchStockResponseWaller>() {
        @Override
        public SearchStockResponseWaller createFromParcel(Parcel source) {
            SearchStockResponseWaller waller = new SearchStockResponseWaller();
            // getClass() here is the anonymous Creator, and its class loader is used to rebuild
            // the nested object; a null written by writeParcelable reads back as null.
            waller.setResponse(source.readParcelable(getClass().getClassLoader()));
            return waller;
        }

        @Override
        public SearchStockResponseWaller[] newArray(int size) {
            return new SearchStockResponseWaller[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
