/*
 * Moves a StockMixedInitResponse through a Parcel. writeToParcel nests the held response, and
 * CREATOR.createFromParcel reads back exactly that one value into a new wrapper. Adding a field
 * means writing and reading it in the same position on both sides.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockMixedInitResponse;

public class StockMixedInitResponseWrapper implements Parcelable {

    /**
     * Android looks this field up by its exact name and modifiers when it unparcels the wrapper.
     */
    public static final Creator<StockMixedInitResponseWrapper> CREATOR = new Creator<StockMixedInitResponseWrapper>() {

        @Override
        public StockMixedInitResponseWrapper[] newArray(int size) {
            return new StockMixedInitResponseWrapper[size];
        }

        @Override
        public StockMixedInitResponseWrapper createFromParcel(Parcel source) {
            StockMixedInitResponseWrapper responseWrapper = new StockMixedInitResponseWrapper();
            // A null response written earlier comes back as null. The anonymous creator's loader
            // resolves the nested class.
            responseWrapper.setResponse((StockMixedInitResponse)source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    private StockMixedInitResponse response;

    public StockMixedInitResponse getResponse() {
        return response;
    }

    public void setResponse(StockMixedInitResponse response) {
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
