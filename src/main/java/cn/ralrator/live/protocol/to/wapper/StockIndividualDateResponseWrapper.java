/*
 * Lets a StockIndividualDateResponse cross process or component boundaries inside a Parcel. The
 * single response field is the whole parcelled state. writeToParcel nests it, and CREATOR rebuilds
 * a fresh wrapper by reading that one object back and setting it.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockIndividualDateResponse;

public class StockIndividualDateResponseWrapper implements Parcelable {

    /**
     * Must stay public, static, final and named CREATOR, because Android locates it by reflection
     * when unparcelling this class.
     */
    public static final Creator<StockIndividualDateResponseWrapper> CREATOR = new Creator<StockIndividualDateResponseWrapper>() {

        @Override
        public StockIndividualDateResponseWrapper[] newArray(int size) {
            return new StockIndividualDateResponseWrapper[size];
        }

        @Override
        public StockIndividualDateResponseWrapper createFromParcel(Parcel source) {
            StockIndividualDateResponseWrapper responseWrapper = new StockIndividualDateResponseWrapper();
            // Reads exactly the one object writeToParcel wrote. The cast throws if the parcel
            // holds a different Parcelable type.
            responseWrapper.setResponse((StockIndividualDateResponse) source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    private StockIndividualDateResponse response;

    public StockIndividualDateResponse getResponse() {
        return response;
    }

    public void setResponse(StockIndividualDateResponse response) {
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
