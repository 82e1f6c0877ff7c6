/*
 * Carries a StockRankResponse through a Parcel as one nested Parcelable. The creator reads exactly
 * what writeToParcel wrote and sets it on a new wrapper. A null response round-trips as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockRankResponse;

public class StockRankResponseWrapper implements Parcelable {

    public static final Creator<StockRankResponseWrapper> CREATOR = new Creator<StockRankResponseWrapper>() {

        @Override
        public StockRankResponseWrapper[] newArray(int size) {
            return new StockRankResponseWrapper[size];
        }

        @Override
        public StockRankResponseWrapper createFromParcel(Parcel source) {
            StockRankResponseWrapper responseWrapper = new StockRankResponseWrapper();
            // The anonymous creator's class loader resolves the nested response class. A
            // mismatched Parcelable type makes this cast throw.
            responseWrapper.setResponse((StockRankResponse) source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    private StockRankResponse response;

    public StockRankResponse getResponse() {
        return response;
    }

    public void setResponse(StockRankResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
