/*
 * Holds seven strings for one branch entry: branchCode, branchName, bvalue, svalue and three
 * flwBuyWinPct values. It lets that entry pass between Android components. Serialization is
 * positional: writeToParcel emits the fields in declaration order and createFromParcel reads them
 * into a new instance in the same order. Nothing is checked, so empty or null values pass through
 * unchanged.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 龙虎榜营业部
 *
 */
public class BranchModel implements Parcelable{

    private String branchCode;
    private String branchName;
    private String bvalue;
    private String svalue;
    private String flwBuyWinPct12;
    private String flwBuyWinPct3;
    private String flwBuyWinPct6;

    public static final Parcelable.Creator<BranchModel> CREATOR = new Parcelable.Creator<BranchModel>() {

        // A mismatch here is not detected at runtime. All seven values are strings, so reading
        // them out of order only moves values between fields, for example flwBuyWinPct3 text
        // landing in flwBuyWinPct12.
        public BranchModel createFromParcel(Parcel source) {
            BranchModel model = new BranchModel();
            model.setBranchCode(source.readString());
            model.setBranchName(source.readString());
            model.setBvalue(source.readString());
            model.setSvalue(source.readString());
            model.setFlwBuyWinPct12(source.readString());
            model.setFlwBuyWinPct3(source.readString());
            model.setFlwBuyWinPct6(source.readString());
            return model;
        }

        public BranchModel[] newArray(int size) {
            return new BranchModel[size];
        }

    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The percentage fields go out as 12, then 3, then 6, not in numeric order. CREATOR reads
        // them in exactly that sequence, so keep it in both places.
        dest.writeString(branchCode);
        dest.writeString(branchName);
        dest.writeString(bvalue);
        dest.writeString(svalue);
        dest.writeString(flwBuyWinPct12);
        dest.writeString(flwBuyWinPct3);
        dest.writeString(flwBuyWinPct6);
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
    public String getBvalue() {
        return bvalue;
    }
    public void setBvalue(String bvalue) {
        this.bvalue = bvalue;
    }
    public String getSvalue() {
        return svalue;
    }
    public void setSvalue(String svalue) {
        this.svalue = svalue;
    }
    public String getFlwBuyWinPct12() {
        return flwBuyWinPct12;
    }
    public void setFlwBuyWinPct12(String flwBuyWinPct12) {
        this.flwBuyWinPct12 = flwBuyWinPct12;
    }
    public String getFlwBuyWinPct3() {
        return flwBuyWinPct3;
    }
    public void setFlwBuyWinPct3(String flwBuyWinPct3) {
        this.flwBuyWinPct3 = flwBuyWinPct3;
    }
    public String getFlwBuyWinPct6() {
        return flwBuyWinPct6;
    }
    public void setFlwBuyWinPct6(String flwBuyWinPct6) {
        this.flwBuyWinPct6 = flwBuyWinPct6;
    }
}
