/*
 * Carries a status object, a stock code string and a list of StockRemindModel conditions through
 * Android Parcels. writeToParcel packs all three into a single Bundle by key, and the CREATOR
 * restores them by the same keys, so the keys on both sides must stay in step.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StockRemindModel;

import java.util.ArrayList;

public class StockRemindResponse implements Parcelable {
    private ResponseStatus responseStatus;
    private String stockCode;
    /**
     * Declared as ArrayList rather than List so it can be handed to putParcelableArrayList without
     * a cast.
     */
    private ArrayList<StockRemindModel> conditions;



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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", this.responseStatus);
        bundle.putString("stockCode", this.stockCode);
        // A null conditions list is stored as null and comes back as null, not as an empty list.
        bundle.putParcelableArrayList("conditions", this.conditions);

        dest.writeBundle(bundle);
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public ArrayList<StockRemindModel> getConditions() {
        return conditions;
    }

    public void setConditions(ArrayList<StockRemindModel> conditions) {
        this.conditions = conditions;
    }

    public static final Creator<StockRemindResponse> CREATOR = new Parcelable.Creator<StockRemindResponse>() {
        @Override
        public StockRemindResponse createFromParcel(Parcel source) {
            StockRemindResponse response = new StockRemindResponse();
            // Passing this class's loader lets the Bundle rebuild ResponseStatus and the
            // StockRemindModel entries when they are read.
            Bundle bundle = source.readBundle(StockRemindResponse.class.getClassLoader());
            // A null Bundle leaves all three fields null.
            if(null != bundle) {
                response.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                response.setStockCode(bundle.getString("stockCode"));
                response.setConditions(bundle.getParcelableArrayList("conditions"));
            }
            return response;
        }

        @Override
        public StockRemindResponse[] newArray(int size) {
            return new StockRemindResponse[size];
        }
    };
}
