/*
 * Holds the details of one stock issue: code and name, priBiz, issPrc, dates for listing, online
 * application and payment, buy limits and codes, share counts, pe, a brief and a list of LotResult
 * entries, the rest kept as text. It passes between Android components as a Parcelable by writing
 * each value straight into the parcel in a fixed sequence, and CREATOR reads them back in exactly
 * that sequence. There are no keys, so the order is the whole contract: one read out of step
 * shifts every later field.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StockDetailModel implements Parcelable {

    private String stockCode;
    private String stockName;
    private String priBiz;
    private String issPrc;
    private String listDate;
    private String onlAplDate;
    private String buyCeil;
    private String onlLotRate;
    /**
     * LotResult entries travel through their own CREATOR, so LotResult must be Parcelable too.
     */
    private List<LotResult> lotResult;
    private String buyCode;
    private String payDate;
    private String pe;
    private String ttlShr;
    private String onlShr;
    private String capCeil;
    private String comBrief;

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

    public String getPriBiz() {
        return priBiz;
    }

    public void setPriBiz(String priBiz) {
        this.priBiz = priBiz;
    }

    public String getIssPrc() {
        return issPrc;
    }

    public void setIssPrc(String issPrc) {
        this.issPrc = issPrc;
    }

    public String getListDate() {
        return listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public String getOnlAplDate() {
        return onlAplDate;
    }

    public void setOnlAplDate(String onlAplDate) {
        this.onlAplDate = onlAplDate;
    }

    public String getBuyCeil() {
        return buyCeil;
    }

    public void setBuyCeil(String buyCeil) {
        this.buyCeil = buyCeil;
    }

    public String getOnlLotRate() {
        return onlLotRate;
    }

    public void setOnlLotRate(String onlLotRate) {
        this.onlLotRate = onlLotRate;
    }

    public List<LotResult> getLotResult() {
        return lotResult;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setLotResult(List<LotResult> lotResult) {
        this.lotResult = lotResult;
    }

    public String getBuyCode() {
        return buyCode;
    }

    public void setBuyCode(String buyCode) {
        this.buyCode = buyCode;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getTtlShr() {
        return ttlShr;
    }

    public void setTtlShr(String ttlShr) {
        this.ttlShr = ttlShr;
    }

    public String getOnlShr() {
        return onlShr;
    }

    public void setOnlShr(String onlShr) {
        this.onlShr = onlShr;
    }

    public String getCapCeil() {
        return capCeil;
    }

    public void setCapCeil(String capCeil) {
        this.capCeil = capCeil;
    }

    public String getComBrief() {
        return comBrief;
    }

    public void setComBrief(String comBrief) {
        this.comBrief = comBrief;
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sixteen values go out: eight strings, the LotResult list, then seven more strings; CREATOR
     * must mirror this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stockCode);
        dest.writeString(this.stockName);
        dest.writeString(this.priBiz);
        dest.writeString(this.issPrc);
        dest.writeString(this.listDate);
        dest.writeString(this.onlAplDate);
        dest.writeString(this.buyCeil);
        dest.writeString(this.onlLotRate);
        // writeTypedList records the list size, or a marker for a null list, then each element
        // through its own writeToParcel.
        dest.writeTypedList(this.lotResult);
        dest.writeString(this.buyCode);
        dest.writeString(this.payDate);
        dest.writeString(this.pe);
        dest.writeString(this.ttlShr);
        dest.writeString(this.onlShr);
        dest.writeString(this.capCeil);
        dest.writeString(this.comBrief);
    }

    public static final Creator<StockDetailModel> CREATOR = new Creator<StockDetailModel>() {
        public StockDetailModel createFromParcel(Parcel source) {
            StockDetailModel stockDetailModel = new StockDetailModel();

            // Each readString consumes the next value written, so this line must stay first,
            // matching stockCode's place in writeToParcel.
            stockDetailModel.setStockCode(source.readString());
            stockDetailModel.setStockName(source.readString());
            stockDetailModel.setPriBiz(source.readString());
            stockDetailModel.setIssPrc(source.readString());
            stockDetailModel.setListDate(source.readString());
            stockDetailModel.setOnlAplDate(source.readString());
            stockDetailModel.setBuyCeil(source.readString());
            stockDetailModel.setOnlLotRate(source.readString());
            // createTypedArrayList reads the size written above and builds a new ArrayList with
            // LotResult.CREATOR; a null list written out comes back as null.
            stockDetailModel.setLotResult(source.createTypedArrayList(LotResult.CREATOR));
            // Reading resumes with buyCode only after the list, as in writeToParcel.
            stockDetailModel.setBuyCode(source.readString());
            stockDetailModel.setPayDate(source.readString());
            stockDetailModel.setPe(source.readString());
            stockDetailModel.setTtlShr(source.readString());
            stockDetailModel.setOnlShr(source.readString());
            stockDetailModel.setCapCeil(source.readString());
            stockDetailModel.setComBrief(source.readString());

            return stockDetailModel;
        }

        // Returns a sized array with null slots, used when Android reads arrays of this type.
        @Override
        public StockDetailModel[] newArray(int size) {
            return new StockDetailModel[size];
        }
    };
}
