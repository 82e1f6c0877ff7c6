/*
 * Carries a StockIndividualResponse across a Parcel by nesting it as one Parcelable.
 * createFromParcel mirrors writeToParcel by reading that single value. A null response survives
 * the round trip as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockIndividualResponse;

public class StockIndividualResponseWrapper implements Parcelable {

    public static final Creator<StockIndividualResponseWrapper> CREATOR = new Creator<StockIndividualResponseWrapper>() {

        @Override
        public StockIndividualResponseWrapper[] newArray(int size) {
            return new StockIndividualResponseWrapper[size];
        }

        @Override
        public StockIndividualResponseWrapper createFromParcel(Parcel source) {
            StockIndividualResponseWrapper responseWrapper = new StockIndividualResponseWrapper();
            responseWrapper.setResponse((StockIndividualResponse) source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    private StockIndividualResponse response;

    /**
     * Returns the stored reference itself, so changes to the returned object show in this wrapper.
     */
    public StockIndividualResponse getResponse() {
        return response;
    }

    /**
     * Accepts null; writeToParcel then writes a null marker, and the read side restores null.
     */
    public void setResponse(StockIndividualResponse response) {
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
