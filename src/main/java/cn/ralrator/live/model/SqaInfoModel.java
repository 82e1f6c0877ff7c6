/*
 * Parcelable snapshot of an advisor's view of one stock, all as strings: stock and index names,
 * opinion, score, market type, several money-flow figures and activity indices. writeToParcel
 * stores the seventeen fields in one Bundle keyed by field name, and CREATOR reads that Bundle
 * back and copies each key through its setter. Unlike the other Bundle-based models beside it, the
 * reader calls readBundle without a class loader and accepts a null Bundle, returning a model
 * whose fields are all null.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投顾status信息model
 *
 */
public class SqaInfoModel implements Parcelable {

    private String stockCode; // 股票代码
    /**
     * Free text, stored as given.
     */
    private String opinion; // 投资建议
    private String imgUrl; // 投顾图片路径
    private String alpha; // 现价
    /**
     * Stored as a string; nothing here parses it or checks it as a percentage.
     */
    private String idxAlpha; // 涨幅百分比
    private String score; // 评分
    private String stockName; // 股票名称
    private String idxName;
    private String marketType; // 市场类型
    private String multipleInfo; // 倍数
    /**
     * The money-flow figures are kept as text exactly as received. No sign, unit, or sum between
     * the buying, selling and net values is enforced.
     */
    private String zlBuyingValue; // 买入流入
    private String zlSellingValue; // 买出流出
    private String zlNetValue; // 资金净额
    private String zlFiveDayValue; // 近5日资金净额
    private String zlIndustryFiveDayValue; // 行业近5日资金净额
    private String vitality; // 活跃度
    /**
     * Like vitality, this is held as raw text with no range check.
     */
    private String idxVitality; // 综合活跃度指数

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getIdxAlpha() {
        return idxAlpha;
    }

    public void setIdxAlpha(String idxAlpha) {
        this.idxAlpha = idxAlpha;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getIdxName() {
        return idxName;
    }

    public void setIdxName(String idxName) {
        this.idxName = idxName;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getMultipleInfo() {
        return multipleInfo;
    }

    public void setMultipleInfo(String multipleInfo) {
        this.multipleInfo = multipleInfo;
    }

    public String getZlBuyingValue() {
        return zlBuyingValue;
    }

    public void setZlBuyingValue(String zlBuyingValue) {
        this.zlBuyingValue = zlBuyingValue;
    }

    public String getZlSellingValue() {
        return zlSellingValue;
    }

    public void setZlSellingValue(String zlSellingValue) {
        this.zlSellingValue = zlSellingValue;
    }

    public String getZlNetValue() {
        return zlNetValue;
    }

    public void setZlNetValue(String zlNetValue) {
        this.zlNetValue = zlNetValue;
    }

    public String getZlFiveDayValue() {
        return zlFiveDayValue;
    }

    public void setZlFiveDayValue(String zlFiveDayValue) {
        this.zlFiveDayValue = zlFiveDayValue;
    }

    public String getZlIndustryFiveDayValue() {
        return zlIndustryFiveDayValue;
    }

    public void setZlIndustryFiveDayValue(String zlIndustryFiveDayValue) {
        this.zlIndustryFiveDayValue = zlIndustryFiveDayValue;
    }

    public String getVitality() {
        return vitality;
    }

    public void setVitality(String vitality) {
        this.vitality = vitality;
    }

    public String getIdxVitality() {
        return idxVitality;
    }

    public void setIdxVitality(String idxVitality) {
        this.idxVitality = idxVitality;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads the fields directly, not through the getters, and the flags argument is unused.
        // Every key written here must also appear in createFromParcel.
        Bundle bundle = new Bundle();
        bundle.putString("stockCode", stockCode);
        bundle.putString("opinion", opinion);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("alpha", alpha);
        bundle.putString("idxAlpha", idxAlpha);
        bundle.putString("score", score);
        bundle.putString("stockName", stockName);
        bundle.putString("idxName", idxName);
        bundle.putString("marketType", marketType);
        bundle.putString("multipleInfo", multipleInfo);
        bundle.putString("zlBuyingValue", zlBuyingValue);
        bundle.putString("zlSellingValue", zlSellingValue);
        bundle.putString("zlNetValue", zlNetValue);
        bundle.putString("zlFiveDayValue", zlFiveDayValue);
        bundle.putString("zlIndustryFiveDayValue", zlIndustryFiveDayValue);
        bundle.putString("vitality", vitality);
        bundle.putString("idxVitality", idxVitality);
        // The single Bundle is the whole parcelled form of this object.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SqaInfoModel> CREATOR = new Creator<SqaInfoModel>() {
        public SqaInfoModel createFromParcel(Parcel source) {
            // The model is created before reading, so one is returned even when no Bundle can be
            // read.
            SqaInfoModel model = new SqaInfoModel();
            // No class loader is passed; the Bundle holds only strings, so no app classes need to
            // be loaded to read it.
            Bundle bundle = source.readBundle();
            // When readBundle gives null, every setter is skipped and the caller receives a model
            // with all seventeen fields null instead of an exception.
            if (bundle != null) {
                // Each lookup returns null for a key the writer left out; for example, a Bundle
                // written without idxName leaves getIdxName() null while the other sixteen fields
                // are restored.
                model.setStockCode(bundle.getString("stockCode"));
                model.setOpinion(bundle.getString("opinion"));
                model.setImgUrl(bundle.getString("imgUrl"));
                model.setAlpha(bundle.getString("alpha"));
                model.setIdxAlpha(bundle.getString("idxAlpha"));
                model.setScore(bundle.getString("score"));
                model.setStockName(bundle.getString("stockName"));
                model.setIdxName(bundle.getString("idxName"));
                model.setMarketType(bundle.getString("marketType"));
                model.setMultipleInfo(bundle.getString("multipleInfo"));
                model.setZlBuyingValue(bundle.getString("zlBuyingValue"));
                model.setZlSellingValue(bundle.getString("zlSellingValue"));
                model.setZlNetValue(bundle.getString("zlNetValue"));
                model.setZlFiveDayValue(bundle.getString("zlFiveDayValue"));
                model.setZlIndustryFiveDayValue(bundle.getString("zlIndustryFiveDayValue"));
                model.setVitality(bundle.getString("vitality"));
                model.setIdxVitality(bundle.getString("idxVitality"));
            }
            return model;
        }

        public SqaInfoModel[] newArray(int size) {
            // Array slots start as null.
            return new SqaInfoModel[size];
        }

    };

}
