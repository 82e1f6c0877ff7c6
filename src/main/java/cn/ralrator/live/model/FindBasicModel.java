/*
 * Carries a set of per-share and summary financial figures between Android components by
 * implementing Parcelable. Instead of a positional format, writeToParcel packs every field into
 * one Bundle keyed by the field name and writes only that Bundle; CREATOR reads the Bundle back
 * and looks each value up by the same key. Because lookup is by key, the order of the put and get
 * calls does not matter, but each key string must be spelled identically on both sides. All values
 * are strings and are stored exactly as given.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Uses the implicit no-argument constructor; every field is null until a setter or CREATOR fills
 * it.
 */
public class FindBasicModel  implements Parcelable {

    /**
     * epsP -- 每股收益（基本）
     * bps -- 每股净资产
     * psCR -- 每股资本公积金
     * psUP -- 每股未分配利润
     * psNetVal -- 每股净资产
     * roea -- 加权净资产收益率
     * operateIncome -- 营业收入
     * operateProfit -- 营业利润
     * netProfit -- 归属母公司股东的净利润
     * netProfitYOY -- 归属母公司股东的净利润同比
     * operateTotalIncomeYOY -- 营业总收入同比
     * totalAssets--资产总计
     * totalDebt--负债合计
     * totalOwnerEquity--所有者权益
     * operateNetCash--经营活动产生的现金流量净额
     * investNetCash--投资活动产生的现金流量净额
     * financNetCash--筹资活动产生的现金流量净额
     * eIncreaseNetCash-现金及现金等价物净增加额
     */


    private String epsP;
    private String bps;
    private String psCR;
    private String psUP;
    private String psNetVal;
    private String roea;
    private String operateIncome;
    private String operateProfit;
    private String netProfit;
    private String netProfitYOY;
    private String operateTotalIncomeYOY;
    private String totalAssets;
    private String totalDebt;
    private String totalOwnerEquity;
    private String operateNetCash;
    private String investNetCash;
    private String financNetCash;
    /**
     * Its Bundle key is the field name with its lowercase leading e, and the accessors are named
     * geteIncreaseNetCash and seteIncreaseNetCash to match.
     */
    private String eIncreaseNetCash;

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a parcel, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<FindBasicModel> CREATOR = new Creator<FindBasicModel>() {
        @Override
        public FindBasicModel createFromParcel(Parcel in) {

            FindBasicModel model = new FindBasicModel();
            // Reads the single Bundle that writeToParcel wrote; this model puts nothing else into
            // the parcel.
            Bundle datas = in.readBundle();
            // A null Bundle leaves every field null instead of throwing; a Bundle that lacks a key
            // also leaves that field null, since Bundle.getString returns null for a missing key.
            if (datas != null) {
                model.setEpsP(datas.getString("epsP"));
                model.setBps(datas.getString("bps"));
                model.setPsCR(datas.getString("psCR"));
                model.setPsUP(datas.getString("psUP"));
                model.setPsNetVal(datas.getString("psNetVal"));
                model.setRoea(datas.getString("roea"));
                model.setOperateIncome(datas.getString("operateIncome"));
                model.setOperateProfit(datas.getString("operateProfit"));
                model.setNetProfit(datas.getString("netProfit"));
                model.setNetProfitYOY(datas.getString("netProfitYOY"));
                model.setOperateTotalIncomeYOY(datas.getString("operateTotalIncomeYOY"));
                model.setTotalAssets(datas.getString("totalAssets"));
                model.setTotalDebt(datas.getString("totalDebt"));
                model.setTotalOwnerEquity(datas.getString("totalOwnerEquity"));
                model.setOperateNetCash(datas.getString("operateNetCash"));
                model.setInvestNetCash(datas.getString("investNetCash"));
                model.setFinancNetCash(datas.getString("financNetCash"));
                // The key must be spelled as in writeToParcel; a mismatch on either side gives
                // null here with no error.
                model.seteIncreaseNetCash(datas.getString("eIncreaseNetCash"));

            }

            return model;
        }

        @Override
        public FindBasicModel[] newArray(int size) {
            // Only allocates an array of nulls; no elements are created.
            return new FindBasicModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the Bundle holds only strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Bundle on each call, so nothing from an earlier write carries over; null fields
        // are stored as null entries and come back as null.
        Bundle mBundle = new Bundle();
        mBundle.putString("epsP", epsP);
        mBundle.putString("bps", bps);
        mBundle.putString("psCR", psCR);
        mBundle.putString("psUP", psUP);
        mBundle.putString("psNetVal", psNetVal);
        mBundle.putString("roea", roea);
        mBundle.putString("operateIncome", operateIncome);
        mBundle.putString("operateProfit", operateProfit);
        mBundle.putString("netProfit", netProfit);
        mBundle.putString("netProfitYOY", netProfitYOY);
        mBundle.putString("operateTotalIncomeYOY", operateTotalIncomeYOY);
        mBundle.putString("totalAssets", totalAssets);
        // These keys are the same strings createFromParcel looks up; renaming one here alone would
        // make that field read back as null.
        mBundle.putString("totalDebt",totalDebt);
        mBundle.putString("totalOwnerEquity",totalOwnerEquity);

        mBundle.putString("operateNetCash", operateNetCash);

        mBundle.putString("investNetCash", investNetCash);

        mBundle.putString("financNetCash", financNetCash);

        mBundle.putString("eIncreaseNetCash", eIncreaseNetCash);


        // Writing all fields as one Bundle is what lets the reader ignore the order in which they
        // were put.
        dest.writeBundle(mBundle);
    }

    public String getEpsP() {
        return epsP;
    }

    public void setEpsP(String epsP) {
        this.epsP = epsP;
    }

    public String getBps() {
        return bps;
    }

    public void setBps(String bps) {
        this.bps = bps;
    }

    public String getPsCR() {
        return psCR;
    }

    public void setPsCR(String psCR) {
        this.psCR = psCR;
    }

    public String getPsUP() {
        return psUP;
    }

    public void setPsUP(String psUP) {
        this.psUP = psUP;
    }

    public String getPsNetVal() {
        return psNetVal;
    }

    public void setPsNetVal(String psNetVal) {
        this.psNetVal = psNetVal;
    }

    public String getRoea() {
        return roea;
    }

    public void setRoea(String roea) {
        this.roea = roea;
    }

    public String getOperateIncome() {
        return operateIncome;
    }

    public void setOperateIncome(String operateIncome) {
        this.operateIncome = operateIncome;
    }

    public String getOperateProfit() {
        return operateProfit;
    }

    public void setOperateProfit(String operateProfit) {
        this.operateProfit = operateProfit;
    }

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    public String getNetProfitYOY() {
        return netProfitYOY;
    }

    public void setNetProfitYOY(String netProfitYOY) {
        this.netProfitYOY = netProfitYOY;
    }

    public String getOperateTotalIncomeYOY() {
        return operateTotalIncomeYOY;
    }

    public void setOperateTotalIncomeYOY(String operateTotalIncomeYOY) {
        this.operateTotalIncomeYOY = operateTotalIncomeYOY;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTotalDebt() {
        return totalDebt;
    }

    public void setTotalDebt(String totalDebt) {
        this.totalDebt = totalDebt;
    }

    public String getTotalOwnerEquity() {
        return totalOwnerEquity;
    }

    public void setTotalOwnerEquity(String totalOwnerEquity) {
        this.totalOwnerEquity = totalOwnerEquity;
    }

    public String getOperateNetCash() {
        return operateNetCash;
    }

    public void setOperateNetCash(String operateNetCash) {
        this.operateNetCash = operateNetCash;
    }

    public String getInvestNetCash() {
        return investNetCash;
    }

    public void setInvestNetCash(String investNetCash) {
        this.investNetCash = investNetCash;
    }

    public String getFinancNetCash() {
        return financNetCash;
    }

    public void setFinancNetCash(String financNetCash) {
        this.financNetCash = financNetCash;
    }

    /**
     * Named with a lowercase e after get to match the field eIncreaseNetCash.
     */
    public String geteIncreaseNetCash() {
        return eIncreaseNetCash;
    }

    public void seteIncreaseNetCash(String eIncreaseNetCash) {
        this.eIncreaseNetCash = eIncreaseNetCash;
    }
}
