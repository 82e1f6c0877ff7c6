/*
 * Holds one stock plan row: stock code and name, price, convertRate, a record id, netCap, two
 * forms of increaseStatus, issuedRate, actLockFund, lockFundRate and actEndDate, all kept as text.
 * It crosses Android components as a Parcelable by packing all twelve fields into one Bundle under
 * their own names, and CREATOR reads those keys back through the setters. Because values are
 * looked up by key, the two sides agree on names, not order, and a key spelled differently on one
 * side turns that field into null after the round trip.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class StkPlanPosModel implements Parcelable {

    /**
     * Every field is a String, so numbers and dates keep whatever text the source supplied;
     * nothing here parses or checks them.
     */
    private String stockCode;
    private String stockName;
    private String price;
    private String convertRate;
    private String recordId;
    private String netCap;
    private String increaseStatusName;
    private String issuedRate;
    private String actLockFund;
    private String lockFundRate;
    private String actEndDate;
    private String increaseStatus;

    /**
     * Each key equals its field name; keep the put and get calls in step when adding a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("stockCode", stockCode);
        bundle.putString("stockName", stockName);
        bundle.putString("price", price);
        bundle.putString("convertRate", convertRate);
        bundle.putString("recordId", recordId);
        bundle.putString("netCap", netCap);
        bundle.putString("increaseStatusName", increaseStatusName);
        bundle.putString("issuedRate", issuedRate);
        bundle.putString("actLockFund", actLockFund);
        bundle.putString("lockFundRate", lockFundRate);
        bundle.putString("actEndDate", actEndDate);
        bundle.putString("increaseStatus", increaseStatus);
        dest.writeBundle(bundle);
    }

    public static final Creator<StkPlanPosModel> CREATOR = new Creator<StkPlanPosModel>() {
        public StkPlanPosModel createFromParcel(Parcel source) {
            StkPlanPosModel stkPlanPosModel = new StkPlanPosModel();

            // This readBundle overload takes no class loader, which the Bundle does not need while
            // it holds only strings.
            Bundle bundle = source.readBundle();
            // If the parcel holds no Bundle, the object is returned with every field null instead
            // of failing.
            if (bundle != null) {
                stkPlanPosModel.setStockCode(bundle.getString("stockCode"));
                stkPlanPosModel.setStockName(bundle.getString("stockName"));
                stkPlanPosModel.setPrice(bundle.getString("price"));
                stkPlanPosModel.setConvertRate(bundle.getString("convertRate"));
                stkPlanPosModel.setRecordId(bundle.getString("recordId"));
                stkPlanPosModel.setNetCap(bundle.getString("netCap"));
                // increaseStatusName and increaseStatus are stored separately; nothing here
                // derives one from the other.
                stkPlanPosModel.setIncreaseStatusName(bundle.getString("increaseStatusName"));
                stkPlanPosModel.setIssuedRate(bundle.getString("issuedRate"));
                stkPlanPosModel.setActLockFund(bundle.getString("actLockFund"));
                stkPlanPosModel.setLockFundRate(bundle.getString("lockFundRate"));
                stkPlanPosModel.setActEndDate(bundle.getString("actEndDate"));
                stkPlanPosModel.setIncreaseStatus(bundle.getString("increaseStatus"));
            }

            return stkPlanPosModel;
        }

        // Gives Android a typed array of the requested size, all slots null, for reading arrays of
        // this type.
        @Override
        public StkPlanPosModel[] newArray(int size) {
            return new StkPlanPosModel[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getStockCode() {
        return stockCode;
    }

    /**
     * Setters store the value as given, null included.
     */
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(String convertRate) {
        this.convertRate = convertRate;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getNetCap() {
        return netCap;
    }

    public void setNetCap(String netCap) {
        this.netCap = netCap;
    }

    public String getIncreaseStatusName() {
        return increaseStatusName;
    }

    public void setIncreaseStatusName(String increaseStatusName) {
        this.increaseStatusName = increaseStatusName;
    }

    public String getIssuedRate() {
        return issuedRate;
    }

    public void setIssuedRate(String issuedRate) {
        this.issuedRate = issuedRate;
    }

    public String getActLockFund() {
        return actLockFund;
    }

    public void setActLockFund(String actLockFund) {
        this.actLockFund = actLockFund;
    }

    public String getLockFundRate() {
        return lockFundRate;
    }

    public void setLockFundRate(String lockFundRate) {
        this.lockFundRate = lockFundRate;
    }

    public String getActEndDate() {
        return actEndDate;
    }

    public void setActEndDate(String actEndDate) {
        this.actEndDate = actEndDate;
    }

    public String getIncreaseStatus() {
        return increaseStatus;
    }

    public void setIncreaseStatus(String increaseStatus) {
        this.increaseStatus = increaseStatus;
    }
}
