/*
 * Wraps a single StockDetailModel of IPO details with its status and parcels the pair in a Bundle
 * under the keys "responseStatus" and "ipoDetails". CREATOR reads with the same keys, so the order
 * of puts and gets does not matter. Renaming a key on only one side yields null for that field.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StockDetailModel;

public class NewStockDetailResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private StockDetailModel ipoDetails;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putParcelable("responseStatus", responseStatus);
        b.putParcelable("ipoDetails", ipoDetails);
        dest.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public StockDetailModel getIpoDetails() {
        return ipoDetails;
    }

    public void setIpoDetails(StockDetailModel ipoDetails) {
        this.ipoDetails = ipoDetails;
    }

    public static final Creator<NewStockDetailResponse> CREATOR = new Creator<NewStockDetailResponse>() {
        @Override
        public NewStockDetailResponse createFromParcel(Parcel source) {
            NewStockDetailResponse response = new NewStockDetailResponse();
            // The loader here comes from the anonymous Creator class. If the Bundle is null, both
            // fields are left null.
            Bundle b = source.readBundle(getClass().getClassLoader());
            if (b != null) {
                response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
                // The cast assumes the value under "ipoDetails" is a StockDetailModel, which holds
                // as long as only writeToParcel fills that key.
                response.setIpoDetails((StockDetailModel) b.getParcelable("ipoDetails"));
            }
            return response;
        }

        @Override
        public NewStockDetailResponse[] newArray(int size) {
            return new NewStockDetailResponse[size];
        }
    };
}
