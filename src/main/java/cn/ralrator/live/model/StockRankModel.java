/*
 * Carries one ranking row, made of six string fields and a list of RecentStockModel, and lets
 * Android pass it between components by flattening it into a Parcel. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order through
 * the setters, so the two sequences must change together. The getters and setters store and return
 * plain references with no checks.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StockRankModel implements Parcelable {
    private String branchCode;
    private String branchName;
    /**
     * The counts and totals are kept as strings; nothing here parses or validates them, so any
     * text, including null, round-trips unchanged.
     */
    private String buyTimes;
    private String sellTimes;
    private String totalBuyValue;
    private String totalSellValue;
    private ArrayList<RecentStockModel> recentStocks;

    public static final Parcelable.Creator<StockRankModel> CREATOR = new Parcelable.Creator<StockRankModel>() {
        public StockRankModel createFromParcel(Parcel in) {
            StockRankModel alertTaskItemModel = new StockRankModel();

            alertTaskItemModel.setBranchCode(in.readString());
            alertTaskItemModel.setBranchName(in.readString());
            alertTaskItemModel.setBuyTimes(in.readString());
            alertTaskItemModel.setSellTimes(in.readString());
            alertTaskItemModel.setTotalBuyValue(in.readString());
            alertTaskItemModel.setTotalSellValue(in.readString());
            // createTypedArrayList rebuilds each element with RecentStockModel.CREATOR; a list
            // written as null comes back as null, and an empty list comes back as an empty
            // ArrayList.
            alertTaskItemModel.setRecentStocks(in.createTypedArrayList(RecentStockModel.CREATOR));

            return alertTaskItemModel;
        }

        public StockRankModel[] newArray(int size) {
            return new StockRankModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(branchCode);
        parcel.writeString(branchName);
        parcel.writeString(buyTimes);
        parcel.writeString(sellTimes);
        parcel.writeString(totalBuyValue);
        parcel.writeString(totalSellValue);
        // This write must stay last and match the createTypedArrayList call. A Parcel has no field
        // names and is read purely by position, so swapping two writes would silently put values
        // in the wrong fields.
        parcel.writeTypedList(recentStocks);
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(String buyTimes) {
        this.buyTimes = buyTimes;
    }

    public String getSellTimes() {
        return sellTimes;
    }

    public void setSellTimes(String sellTimes) {
        this.sellTimes = sellTimes;
    }

    public String getTotalBuyValue() {
        return totalBuyValue;
    }

    public void setTotalBuyValue(String totalBuyValue) {
        this.totalBuyValue = totalBuyValue;
    }

    public String getTotalSellValue() {
        return totalSellValue;
    }

    public void setTotalSellValue(String totalSellValue) {
        this.totalSellValue = totalSellValue;
    }

    public ArrayList<RecentStockModel> getRecentStocks() {
        return recentStocks;
    }

    public void setRecentStocks(ArrayList<RecentStockModel> recentStocks) {
        this.recentStocks = recentStocks;
    }
}
