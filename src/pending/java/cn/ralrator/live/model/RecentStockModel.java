package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 营业部近期买卖的一只股票（龙虎榜营业部排行里点击可进个股详情）。
 */
public class RecentStockModel implements Parcelable {
    private String stockCode;
    private String stockName;

    public static final Parcelable.Creator<RecentStockModel> CREATOR = new Parcelable.Creator<RecentStockModel>() {
        public RecentStockModel createFromParcel(Parcel in) {
            RecentStockModel model = new RecentStockModel();
            model.setStockCode(in.readString());
            model.setStockName(in.readString());
            return model;
        }

        public RecentStockModel[] newArray(int size) {
            return new RecentStockModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(stockCode);
        parcel.writeString(stockName);
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
