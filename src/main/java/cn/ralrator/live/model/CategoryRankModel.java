/*
 * Holds one sector's name and id as strings plus three doubles (totalNetInflow, avgPxChgRatio and
 * totalNetOutflow), and carries them through an Android Parcel. Strings and doubles are written
 * and read in one fixed order. Because the types are mixed, the order decides which bytes are read
 * as which type, not just which field gets a value. The doubles cannot be null; an unset one
 * defaults to 0.0 and is sent as 0.0.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 市场资金分布-资金流板块
 *
 */
public class CategoryRankModel implements Parcelable {

    // 板块名称
    private String industryName;
    // 板块 Id
    private String industryId;
    // 净流入资金总和(万元)
    private double totalNetInflow;
    // 板块涨跌幅平均(%)
    private double avgPxChgRatio;
    // 净流出资金总和(万元)
    private double totalNetOutflow;

    /**
     * Parcelable
     */

    public static final Parcelable.Creator<CategoryRankModel> CREATOR
            = new Parcelable.Creator<CategoryRankModel>() {
        // The two readString calls must come before the three readDouble calls. Reading a double
        // where a string was written takes the wrong bytes instead of failing cleanly, and every
        // later value is then wrong too.
        public CategoryRankModel createFromParcel(Parcel parcel) {
            CategoryRankModel model = new CategoryRankModel();
            model.setIndustryName(parcel.readString());
            model.setIndustryId(parcel.readString());
            model.setTotalNetInflow(parcel.readDouble());
            model.setAvgPxChgRatio(parcel.readDouble());
            model.setTotalNetOutflow(parcel.readDouble());
            return model;
        }

        public CategoryRankModel[] newArray(int size) {
            return new CategoryRankModel[size];
        }
    };

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public double getTotalNetInflow() {
        return totalNetInflow;
    }

    public void setTotalNetInflow(double totalNetInflow) {
        this.totalNetInflow = totalNetInflow;
    }

    public double getAvgPxChgRatio() {
        return avgPxChgRatio;
    }

    public void setAvgPxChgRatio(double avgPxChgRatio) {
        this.avgPxChgRatio = avgPxChgRatio;
    }

    public double getTotalNetOutflow() {
        return totalNetOutflow;
    }

    public void setTotalNetOutflow(double totalNetOutflow) {
        this.totalNetOutflow = totalNetOutflow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industryName);
        dest.writeString(industryId);
        // Inflow, then ratio, then outflow, matching the three readDouble calls in CREATOR one for
        // one.
        dest.writeDouble(totalNetInflow);
        dest.writeDouble(avgPxChgRatio);
        dest.writeDouble(totalNetOutflow);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
