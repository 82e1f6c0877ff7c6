/*
 * Holds nine string figures for one fund-flow snapshot, split into a zuLi group and a yz group,
 * each with buy and sell amounts and their shares, plus one net-buy figure. The model moves
 * through an Android Parcel: writeToParcel writes the nine strings in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order through the setters. Any field that
 * is added or moved must change in both places at the same position, or every later value lands in
 * the wrong field.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资金流入流出
 */
@SuppressLint("ParcelCreator")
public class FundFlowsModel implements Parcelable {

    private String zuLiBuyVal;//买入数额
    private String zuLiBuyPct;//占流入比
    private String zuSellVal;//流出数额
    private String zuLiSellPct;//占流出比
    private String yzBuyVal;//买入数额
    private String yzBuyPct;//占流入比
    private String yzSellVal;//流出数额
    private String yzSellPct;//占流出比
    private String zuNetBuy;//游资净买入

    /**
     * Rebuilds a model from a Parcel. Each readString call takes the next value that writeToParcel
     * wrote, so this setter sequence mirrors that method exactly. A null field written on one side
     * reads back as null here.
     */
    public static final Parcelable.Creator<FundFlowsModel> CREATOR = new Parcelable.Creator<FundFlowsModel>() {
        @Override
        public FundFlowsModel createFromParcel(Parcel source) {
            FundFlowsModel model = new FundFlowsModel();
            model.setZuLiBuyVal(source.readString());
            model.setZuLiBuyPct(source.readString());
            model.setZuSellVal(source.readString());
            model.setZuLiSellPct(source.readString());
            model.setYzBuyVal(source.readString());
            model.setYzBuyPct(source.readString());
            model.setYzSellVal(source.readString());
            model.setYzSellPct(source.readString());
            model.setZuNetBuy(source.readString());
            return model;
        }

        @Override
        public FundFlowsModel[] newArray(int size) {
            return new FundFlowsModel[size];
        }

    };

    /**
     * Returns 0 because the model holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order CREATOR reads them. flags is not consulted because no field
     * is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(zuLiBuyVal);
        dest.writeString(zuLiBuyPct);
        dest.writeString(zuSellVal);
        dest.writeString(zuLiSellPct);
        dest.writeString(yzBuyVal);
        dest.writeString(yzBuyPct);
        dest.writeString(yzSellVal);
        dest.writeString(yzSellPct);
        dest.writeString(zuNetBuy);
    }

    public String getZuLiBuyVal() {
        return zuLiBuyVal;
    }

    public void setZuLiBuyVal(String zuLiBuyVal) {
        this.zuLiBuyVal = zuLiBuyVal;
    }

    public String getZuLiBuyPct() {
        return zuLiBuyPct;
    }

    public void setZuLiBuyPct(String zuLiBuyPct) {
        this.zuLiBuyPct = zuLiBuyPct;
    }

    public String getZuSellVal() {
        return zuSellVal;
    }

    public void setZuSellVal(String zuSellVal) {
        this.zuSellVal = zuSellVal;
    }

    public String getZuLiSellPct() {
        return zuLiSellPct;
    }

    public void setZuLiSellPct(String zuLiSellPct) {
        this.zuLiSellPct = zuLiSellPct;
    }

    public String getYzBuyVal() {
        return yzBuyVal;
    }

    public void setYzBuyVal(String yzBuyVal) {
        this.yzBuyVal = yzBuyVal;
    }

    public String getYzBuyPct() {
        return yzBuyPct;
    }

    public void setYzBuyPct(String yzBuyPct) {
        this.yzBuyPct = yzBuyPct;
    }

    public String getYzSellVal() {
        return yzSellVal;
    }

    public void setYzSellVal(String yzSellVal) {
        this.yzSellVal = yzSellVal;
    }

    public String getYzSellPct() {
        return yzSellPct;
    }

    public void setYzSellPct(String yzSellPct) {
        this.yzSellPct = yzSellPct;
    }

    public String getZuNetBuy() {
        return zuNetBuy;
    }

    public void setZuNetBuy(String zuNetBuy) {
        this.zuNetBuy = zuNetBuy;
    }


}
