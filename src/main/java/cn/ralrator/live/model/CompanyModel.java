/*
 * Holds fifteen strings of company data, running from per, pbr and eps through revenue, profit,
 * capital and shareholder figures to byYearQtr, and sends them through an Android Parcel. All
 * values, even those that look numeric, are kept as text, so parsing, units and formatting are
 * left to the code that reads the getters. writeToParcel and CREATOR are tied only by their shared
 * positional order; no field count or marker is written, so both ends must use the same field
 * list.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公司基本面
 *
 */
@SuppressWarnings("unused")
public class CompanyModel implements Parcelable{

    private String per;
    private String pbr;
    private String eps;
    private String earningNaps;
    private String operationRevenue;
    private String revenuePctInyear;
    private String netProfit;
    private String netProfitPctInyear;
    private String generalCapital;
    private String outStandingCapital;
    private String totalShareholders;
    private String pctQuarterHolder;
    private String majorHolder;
    private String proportionOfShareholder;
    private String byYearQtr;

    public static final Parcelable.Creator<CompanyModel> CREATOR
            = new Parcelable.Creator<CompanyModel>() {
        // Each setter call pairs with the writeString at the same position in writeToParcel. If
        // one method gains a field the other lacks, every later value shifts; for example,
        // byYearQtr would then receive proportionOfShareholder's text.
        public CompanyModel createFromParcel(Parcel parcel) {
            CompanyModel model = new CompanyModel();
            model.setPer(parcel.readString());
            model.setPbr(parcel.readString());
            model.setEps(parcel.readString());
            model.setEarningNaps(parcel.readString());
            model.setOperationRevenue(parcel.readString());
            model.setRevenuePctInyear(parcel.readString());
            model.setNetProfit(parcel.readString());
            model.setNetProfitPctInyear(parcel.readString());
            model.setGeneralCapital(parcel.readString());
            model.setOutStandingCapital(parcel.readString());
            model.setTotalShareholders(parcel.readString());
            model.setPctQuarterHolder(parcel.readString());
            model.setMajorHolder(parcel.readString());
            model.setProportionOfShareholder(parcel.readString());
            model.setByYearQtr(parcel.readString());
            return model;
        }

        // Only allocates an empty array of the given size for Parcel's typed-array reading; the
        // elements are filled afterwards by createFromParcel.
        public CompanyModel[] newArray(int size) {
            return new CompanyModel[size];
        }
    };


    /**
     * 0 means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order. Null fields are written as null and read back as null, so
        // callers of the getters must still handle null after a round trip.
        dest.writeString(per);
        dest.writeString(pbr);
        dest.writeString(eps);
        dest.writeString(earningNaps);
        dest.writeString(operationRevenue);
        dest.writeString(revenuePctInyear);
        dest.writeString(netProfit);
        dest.writeString(netProfitPctInyear);
        dest.writeString(generalCapital);
        dest.writeString(outStandingCapital);
        dest.writeString(totalShareholders);
        dest.writeString(pctQuarterHolder);
        dest.writeString(majorHolder);
        dest.writeString(proportionOfShareholder);
        dest.writeString(byYearQtr);
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getPbr() {
        return pbr;
    }

    public void setPbr(String pbr) {
        this.pbr = pbr;
    }

    public String getEps() {
        return eps;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public String getEarningNaps() {
        return earningNaps;
    }

    public void setEarningNaps(String earningNaps) {
        this.earningNaps = earningNaps;
    }

    public String getOperationRevenue() {
        return operationRevenue;
    }

    public void setOperationRevenue(String operationRevenue) {
        this.operationRevenue = operationRevenue;
    }

    public String getRevenuePctInyear() {
        return revenuePctInyear;
    }

    public void setRevenuePctInyear(String revenuePctInyear) {
        this.revenuePctInyear = revenuePctInyear;
    }

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    public String getNetProfitPctInyear() {
        return netProfitPctInyear;
    }

    public void setNetProfitPctInyear(String netProfitPctInyear) {
        this.netProfitPctInyear = netProfitPctInyear;
    }

    public String getGeneralCapital() {
        return generalCapital;
    }

    public void setGeneralCapital(String generalCapital) {
        this.generalCapital = generalCapital;
    }

    public String getOutStandingCapital() {
        return outStandingCapital;
    }

    public void setOutStandingCapital(String outStandingCapital) {
        this.outStandingCapital = outStandingCapital;
    }

    public String getTotalShareholders() {
        return totalShareholders;
    }

    public void setTotalShareholders(String totalShareholders) {
        this.totalShareholders = totalShareholders;
    }

    public String getPctQuarterHolder() {
        return pctQuarterHolder;
    }

    public void setPctQuarterHolder(String pctQuarterHolder) {
        this.pctQuarterHolder = pctQuarterHolder;
    }

    public String getMajorHolder() {
        return majorHolder;
    }

    public void setMajorHolder(String majorHolder) {
        this.majorHolder = majorHolder;
    }

    public String getProportionOfShareholder() {
        return proportionOfShareholder;
    }

    public void setProportionOfShareholder(String proportionOfShareholder) {
        this.proportionOfShareholder = proportionOfShareholder;
    }

    public String getByYearQtr() {
        return byYearQtr;
    }

    public void setByYearQtr(String byYearQtr) {
        this.byYearQtr = byYearQtr;
    }
}
