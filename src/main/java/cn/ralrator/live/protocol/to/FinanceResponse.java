/*
 * Holds a response status and four lists of finance models (index data, profits, assets and cash)
 * and parcels them through a single Bundle keyed by field name. writeToParcel puts each value
 * under its key, and createFromParcel pulls each one back with getParcelable or
 * getParcelableArrayList. The key strings are therefore the only contract between writer and
 * reader. A list stored as null is read back as null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.FinanceAssetsModel;
import cn.ralrator.live.model.FinanceCashModel;
import cn.ralrator.live.model.FinanceIndexModel;
import cn.ralrator.live.model.FinanceProfitModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/***
 * 财务数据TO
 */
public class FinanceResponse implements Parcelable {
    private ResponseStatus responseStatus;

    /**
     * getData exposes this list as a List, while setData takes the concrete ArrayList that
     * getParcelableArrayList returns.
     */
    private ArrayList<FinanceIndexModel> data;
    private ArrayList<FinanceProfitModel> profits;
    private ArrayList<FinanceAssetsModel> assets;
    private ArrayList<FinanceCashModel> cash;

    public static final Creator<FinanceResponse> CREATOR = new Creator<FinanceResponse>() {

        @Override
        public FinanceResponse[] newArray(int size) {
            return new FinanceResponse[size];
        }

        @Override
        public FinanceResponse createFromParcel(Parcel in) {
            FinanceResponse response = new FinanceResponse();
            // Reads the bundle with the app class loader, like FinBasicResponse; the model classes
            // are resolved when the bundle's values are first accessed.
            Bundle bundle = in.readBundle(FinanceResponse.class.getClassLoader());
            // When the bundle is null, all five fields stay null.
            if (bundle != null) {
                response.setResponseStatus((ResponseStatus) bundle
                        .getParcelable("responseStatus"));
                // getParcelableArrayList has a generic return type, so each list's element type is
                // inferred from the setter it is passed to; the elements themselves are not
                // checked against that type here.
                response.setData(bundle.getParcelableArrayList("data"));
                response.setProfits(bundle.getParcelableArrayList("profits"));
                response.setAssets(bundle.getParcelableArrayList("assets"));
                response.setCash(bundle.getParcelableArrayList("cash"));
            }
            return response;
        }

    };


    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Bundle is built on every write; each key used here must equal the key read for
        // that field in createFromParcel.
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putParcelableArrayList("data",data);
        bundle.putParcelableArrayList("profits",profits);
        bundle.putParcelableArrayList("assets",assets);
        bundle.putParcelableArrayList("cash",cash);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller are visible in this
     * response.
     */
    public List<FinanceIndexModel> getData() {
        return data;
    }

    public void setData(ArrayList<FinanceIndexModel> data) {
        this.data = data;
    }

    public ArrayList<FinanceProfitModel> getProfits() {
        return profits;
    }

    public void setProfits(ArrayList<FinanceProfitModel> profits) {
        this.profits = profits;
    }

    public ArrayList<FinanceAssetsModel> getAssets() {
        return assets;
    }

    public void setAssets(ArrayList<FinanceAssetsModel> assets) {
        this.assets = assets;
    }

    public ArrayList<FinanceCashModel> getCash() {
        return cash;
    }

    public void setCash(ArrayList<FinanceCashModel> cash) {
        this.cash = cash;
    }
}
