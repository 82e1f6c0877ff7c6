/*
 * Wraps one StockInitResponse so it can be written to and rebuilt from a Parcel. The response
 * field is the only state. Writing nests it with writeParcelable, and reading creates a new
 * wrapper and sets the single object read back.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockInitResponse;

public class StockInitResponseWrapper implements Parcelable {

    public static final Creator<StockInitResponseWrapper> CREATOR = new Creator<StockInitResponseWrapper>() {

        @Override
        public StockInitResponseWrapper[] newArray(int size) {
            return new StockInitResponseWrapper[size];
        }

        @Override
        public StockInitResponseWrapper createFromParcel(Parcel source) {
            StockInitResponseWrapper responseWrapper = new StockInitResponseWrapper();
            // Reads the one nested object using the anonymous creator's class loader. A different
            // Parcelable type in the parcel makes this cast throw.
            responseWrapper.setResponse((StockInitResponse)source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    private StockInitResponse response;

    public StockInitResponse getResponse() {
        return response;
    }

    public void setResponse(StockInitResponse response) {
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
