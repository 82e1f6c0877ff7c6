/*
 * Parcelable record for one recommended stock: code, name, reason, publish time and five indicator
 * values, all held as strings. Fields are filled through plain setters. writeToParcel copies each
 * getter's result into one Bundle keyed by field name, and CREATOR builds an empty model and fills
 * it from the same nine keys, so any new field needs a matching put and get under one key.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AlphaSpiderModel implements Parcelable {
    private String stockCode;  //股票代码
    private String stockName;  //股票名称
    private String reason;   //推荐理由
    private String pubTime;  //推荐时间
    /**
     * The indicator values are kept as unparsed strings, and nothing here checks a numeric range
     * or format.
     */
    private String xqjzValue;   //选股价值
    private String scgzdValue;  //市场关注度
    private String fdmjdValue;  //反抽买点
    private String zjrdValue;    //资金热度
    private String zlsdValue;    //主力锁定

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getXqjzValue() {
        return xqjzValue;
    }

    public void setXqjzValue(String xqjzValue) {
        this.xqjzValue = xqjzValue;
    }

    public String getScgzdValue() {
        return scgzdValue;
    }

    public void setScgzdValue(String scgzdValue) {
        this.scgzdValue = scgzdValue;
    }

    public String getFdmjdValue() {
        return fdmjdValue;
    }

    public void setFdmjdValue(String fdmjdValue) {
        this.fdmjdValue = fdmjdValue;
    }

    public String getZjrdValue() {
        return zjrdValue;
    }

    public void setZjrdValue(String zjrdValue) {
        this.zjrdValue = zjrdValue;
    }

    public String getZlsdValue() {
        return zlsdValue;
    }

    public void setZlsdValue(String zlsdValue) {
        this.zlsdValue = zlsdValue;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keying by name instead of writing fields in sequence means the read order need not match
        // the write order; only the keys must match.
        Bundle bundle = new Bundle();
        bundle.putString("stockCode", getStockCode());
        bundle.putString("stockName", getStockName());
        bundle.putString("reason", getReason());
        bundle.putString("pubTime", getPubTime());
        bundle.putString("xqjzValue", getXqjzValue());
        bundle.putString("scgzdValue", getScgzdValue());
        bundle.putString("fdmjdValue", getFdmjdValue());
        bundle.putString("zjrdValue", getZjrdValue());
        bundle.putString("zlsdValue", getZlsdValue());
        // This one Bundle is the whole payload written for the object.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<AlphaSpiderModel> CREATOR = new Creator<AlphaSpiderModel>() {
        public AlphaSpiderModel createFromParcel(Parcel source) {
            AlphaSpiderModel model = new AlphaSpiderModel();
            // Reads with the class loader of the anonymous creator. A missing key gives null, so a
            // Bundle that lacks some keys still produces a model.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            model.setStockCode(bundle.getString("stockCode"));
            model.setStockName(bundle.getString("stockName"));
            model.setReason(bundle.getString("reason"));
            model.setPubTime(bundle.getString("pubTime"));
            model.setXqjzValue(bundle.getString("xqjzValue"));
            model.setScgzdValue(bundle.getString("scgzdValue"));
            model.setFdmjdValue(bundle.getString("fdmjdValue"));
            model.setZjrdValue(bundle.getString("zjrdValue"));
            model.setZlsdValue(bundle.getString("zlsdValue"));
            return model;
        }
        public AlphaSpiderModel[] newArray(int size) {
            // Allocates an array of nulls of the given length.
            return new AlphaSpiderModel[size];
        }
    };
}
