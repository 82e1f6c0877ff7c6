/*
 * Serialises one StockIndividualDetailResponse into a Parcel and restores it. writeToParcel writes
 * the held response with its class name through writeParcelable. createFromParcel uses that name
 * to rebuild the object and stores it through setResponse on a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockIndividualDetailResponse;

public class StockIndividualDetailResponseWrapper implements Parcelable {

    public static final Creator<StockIndividualDetailResponseWrapper> CREATOR = new Creator<StockIndividualDetailResponseWrapper>() {

        // Gives a typed array of the requested size with every slot null, for Parcel code that
        // reads arrays of this type; a size of 0 yields an empty array.
        @Override
        public StockIndividualDetailResponseWrapper[] newArray(int size) {
            return new StockIndividualDetailResponseWrapper[size];
        }

        @Override
        public StockIndividualDetailResponseWrapper createFromParcel(Parcel source) {
            StockIndividualDetailResponseWrapper responseWrapper = new StockIndividualDetailResponseWrapper();
            // The loader supplied here is used to find the nested response's class and its CREATOR
            // from the name written by writeParcelable.
            responseWrapper.setResponse((StockIndividualDetailResponse) source.readParcelable(this.getClass().getClassLoader()));
            return responseWrapper;
        }
    };

    private StockIndividualDetailResponse response;

    public StockIndividualDetailResponse getResponse() {
        return response;
    }

    public void setResponse(StockIndividualDetailResponse response) {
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
