/*
 * Wraps one StockToolsResponse so it can travel in a Parcel. writeToParcel nests the response.
 * CREATOR.createFromParcel reads that single object back and sets it on a new instance, so the two
 * sides must handle the same value.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockToolsResponse;

public class StockToolsWrapper implements Parcelable {

    public static final Creator<StockToolsWrapper> CREATOR = new Creator<StockToolsWrapper>() {

        @Override
        public StockToolsWrapper[] newArray(int size) {
            return new StockToolsWrapper[size];
        }

        @Override
        public StockToolsWrapper createFromParcel(Parcel source) {
            StockToolsWrapper responseWrapper = new StockToolsWrapper();
            // Reads the one nested value using the anonymous creator's loader; a null written
            // response yields null here.
            responseWrapper.setResponse((StockToolsResponse) source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    /**
     * Declaring this method before the response field is legal in Java, because fields are visible
     * throughout the class body.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
    private StockToolsResponse response;

    public StockToolsResponse getResponse() {
        return response;
    }

    public void setResponse(StockToolsResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
