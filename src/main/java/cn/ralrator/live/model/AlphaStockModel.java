/*
 * Parcelable record for one stock position in a recommendation, all held as strings: code, name,
 * reference cost, current price, profit and loss, buy and sell times, days held, suggested
 * position and two true/false markers. writeToParcel puts the eleven fields into one Bundle
 * straight from the fields, keyed by field name. CREATOR restores them through the setters from
 * the same keys, so the two lists must change together.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AlphaStockModel implements Parcelable {

    private String stockCode;  //股票代码
    private String stockName;  //股票名称
    /**
     * Prices and profit figures are text, so any arithmetic needs the caller to parse them; this
     * class does no formatting or validation.
     */
    private String refCostPrice; //参考成本价
    private String isFollow;  //同步跟随  true 开通 false  未开通
    private String stockPoolId;  //股票池 true  false
    private String price;    //现价
    private String profitAndLoss; //盈亏
    private String buyTime;  //建议买入时间
    private String sellTime; //建议卖出日期
    /**
     * Held as a string, so nothing checks that the day count is a non-negative number.
     */
    private String hasDay;   //持股天数
    private String recommendedPosition; // 建议买入仓位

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


    public String getRefCostPrice() {
        return refCostPrice;
    }

    public void setRefCostPrice(String refCostPrice) {
        this.refCostPrice = refCostPrice;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }


    public String getStockPoolId() {
        return stockPoolId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(String profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getSellTime() {
        return sellTime;
    }

    public void setSellTime(String sellTime) {
        this.sellTime = sellTime;
    }

    public String getHasDay() {
        return hasDay;
    }

    public void setHasDay(String hasDay) {
        this.hasDay = hasDay;
    }

    public void setStockPoolId(String stockPoolId) {
        this.stockPoolId = stockPoolId;
    }

    public String getRecommendedPosition() {
        return recommendedPosition;
    }

    public void setRecommendedPosition(String recommendedPosition) {
        this.recommendedPosition = recommendedPosition;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This reads the fields directly rather than through the getters, and flags is ignored.
        // The keys must match those read in CREATOR.
        Bundle bundle = new Bundle();
        bundle.putString("stockCode", stockCode);
        bundle.putString("stockName", stockName);
        bundle.putString("refCostPrice", refCostPrice);
        bundle.putString("isFollow", isFollow);
        bundle.putString("stockPoolId", stockPoolId);
        bundle.putString("price", price);
        bundle.putString("profitAndLoss", profitAndLoss);
        bundle.putString("buyTime", buyTime);
        bundle.putString("sellTime", sellTime);
        bundle.putString("hasDay", hasDay);
        bundle.putString("recommendedPosition", recommendedPosition);
        // Only this Bundle is written, so the reader consumes a single Bundle.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<AlphaStockModel> CREATOR = new Creator<AlphaStockModel>() {
        public AlphaStockModel createFromParcel(Parcel source) {
            // A new model starts with every field null, so anything not restored below stays null.
            AlphaStockModel ringedModel = new AlphaStockModel();
            // Uses the class loader of the anonymous creator, and keys absent from the Bundle
            // leave their fields null.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            ringedModel.setStockCode(bundle.getString("stockCode"));
            ringedModel.setStockName(bundle.getString("stockName"));
            ringedModel.setRefCostPrice(bundle.getString("refCostPrice"));
            ringedModel.setIsFollow(bundle.getString("isFollow"));
            ringedModel.setStockPoolId(bundle.getString("stockPoolId"));
            ringedModel.setPrice(bundle.getString("price"));
            ringedModel.setProfitAndLoss(bundle.getString("profitAndLoss"));
            ringedModel.setBuyTime(bundle.getString("buyTime"));
            ringedModel.setSellTime(bundle.getString("sellTime"));
            ringedModel.setHasDay(bundle.getString("hasDay"));
            ringedModel.setRecommendedPosition(bundle.getString("recommendedPosition"));
            return ringedModel;
        }

        public AlphaStockModel[] newArray(int size) {
            // Returns an array filled with nulls.
            return new AlphaStockModel[size];
        }

    };

}
