/*
 * Holds a stock's quote snapshot: code, name and short name, current price, pxChg and pxChgRatio,
 * trading status, plus a defaultIndex, all but the last as text. It crosses Android components as
 * a Parcelable by packing seven of these into one Bundle keyed by field name, and CREATOR reads
 * the same keys back. defaultIndex is not packed, so a copy rebuilt from a parcel has it null.
 * getTradingStatusType maps the raw status text onto a StockQuotationBasicInfoType entry.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.constant.StockQuotationBasicInfoType;

public class StockQuotationBasicInfo implements Parcelable {

    private String stockCode;// 股票代码
    private String stockName;// 股票名称
    private String currentPrice;// 当前价格
    private String pxChgRatio;// 涨跌幅
    private String tradingStatus; // 交易状态
    private String pxChg;
    private String shortName;// 股票简称
    /**
     * A boxed Integer, so null means no default has been set.
     */
    private Integer defaultIndex;// 收藏默认展开项

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keys are read back by name in CREATOR, so their order here does not matter, but each
     * spelling must match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("stockCode", stockCode);
        bundle.putString("currentPrice", currentPrice);
        bundle.putString("pxChgRatio", pxChgRatio);
        bundle.putString("tradingStatus", tradingStatus);
        bundle.putString("stockName", stockName);
        bundle.putString("pxChg", pxChg);
        bundle.putString("shortName", shortName);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<StockQuotationBasicInfo> CREATOR = new Parcelable.Creator<StockQuotationBasicInfo>() {

        @Override
        public StockQuotationBasicInfo createFromParcel(Parcel source) {
            StockQuotationBasicInfo stockQuotationBasicInfo = new StockQuotationBasicInfo();
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // A missing Bundle leaves every field null, and defaultIndex is null either way.
            if (bundle != null) {
                stockQuotationBasicInfo.setStockCode(bundle.getString("stockCode"));
                stockQuotationBasicInfo.setCurrentPrice(bundle.getString("currentPrice"));
                stockQuotationBasicInfo.setPxChgRatio(bundle.getString("pxChgRatio"));
                stockQuotationBasicInfo.setTradingStatus(bundle.getString("tradingStatus"));
                stockQuotationBasicInfo.setStockName(bundle.getString("stockName"));
                stockQuotationBasicInfo.setPxChg(bundle.getString("pxChg"));
                stockQuotationBasicInfo.setShortName(bundle.getString("shortName"));
            }
            return stockQuotationBasicInfo;
        }

        @Override
        public StockQuotationBasicInfo[] newArray(int size) {
            return new StockQuotationBasicInfo[size];
        }
    };

    /**
     * Returns the same CREATOR, for callers that fetch it through a method.
     */
    public static Parcelable.Creator<StockQuotationBasicInfo> getCreator() {
        return CREATOR;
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

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getPxChgRatio() {
        return pxChgRatio;
    }

    public void setPxChgRatio(String pxChgRatio) {
        this.pxChgRatio = pxChgRatio;
    }

    public String getTradingStatus() {
        return tradingStatus;
    }

    public void setTradingStatus(String tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

    /** The status as its enum entry, matched by short key; null when the status is missing or unknown. */
    public StockQuotationBasicInfoType getTradingStatusType() {
        // Enum entries are tried in declaration order and the first whose short key equals the
        // trimmed status wins; a status " X " would match an entry whose short key is "X".
        for (StockQuotationBasicInfoType type : StockQuotationBasicInfoType.values()) {
            // The null check comes before trim, so a null status skips every entry and the method
            // returns null.
            if (tradingStatus != null && tradingStatus.trim().equals(type.getShortKey())) {
                return type;
            }
        }
        return null;
    }

    public String getPxChg() {
        return pxChg;
    }

    public void setPxChg(String pxChg) {
        this.pxChg = pxChg;
    }

    public Integer getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * Kept only in memory; writeToParcel leaves it out.
     */
    public void setDefaultIndex(Integer defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
