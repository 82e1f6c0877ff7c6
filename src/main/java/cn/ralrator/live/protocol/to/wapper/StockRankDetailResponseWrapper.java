/*
 * Wraps one StockRankDetailResponse for Parcel transport. writeToParcel nests the response via
 * writeParcelable, which records its class name. CREATOR.createFromParcel uses that name to
 * rebuild the object, then stores it on a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockRankDetailResponse;

public class StockRankDetailResponseWrapper implements Parcelable {

    public static final Creator<StockRankDetailResponseWrapper> CREATOR = new Creator<StockRankDetailResponseWrapper>() {

        @Override
        public StockRankDetailResponseWrapper[] newArray(int size) {
            return new StockRankDetailResponseWrapper[size];
        }

        @Override
        public StockRankDetailResponseWrapper createFromParcel(Parcel source) {
            StockRankDetailResponseWrapper responseWrapper = new StockRankDetailResponseWrapper();
            // Reads back the single value written by writeToParcel; nothing else is in this
            // wrapper's part of the parcel.
            responseWrapper.setResponse((StockRankDetailResponse) source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    private StockRankDetailResponse response;

    /**
     * Returns the stored reference directly; the object is not copied.
     */
    public StockRankDetailResponse getResponse() {
        return response;
    }

    public void setResponse(StockRankDetailResponse response) {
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
