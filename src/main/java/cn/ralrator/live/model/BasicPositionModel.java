/*
 * Carries five strings (yearQtr, hldOrgNum, hldFlNumEnd, hldFlPctEnd and lastHldFlNum) through
 * Android's Parcel. writeToParcel and CREATOR share one field order, and the reader fills a new
 * instance through the setters in exactly that order. Values that look numeric are still kept as
 * strings, so any parsing or formatting is left to the code that calls the getters.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基金持仓
 *
 */
@SuppressWarnings("unused")
public class BasicPositionModel implements Parcelable {

    private String yearQtr;
    private String hldOrgNum;
    private String hldFlNumEnd;
    private String hldFlPctEnd;
    private String lastHldFlNum;

    public static final Parcelable.Creator<BasicPositionModel> CREATOR
            = new Parcelable.Creator<BasicPositionModel>() {
        // The five reads mirror the writes one for one. A new field must go at the same position
        // in both methods, or every field after it shifts.
        public BasicPositionModel createFromParcel(Parcel parcel) {
            BasicPositionModel basicPositionModel = new BasicPositionModel();
            basicPositionModel.setYearQtr(parcel.readString());
            basicPositionModel.setHldOrgNum(parcel.readString());
            basicPositionModel.setHldFlNumEnd(parcel.readString());
            basicPositionModel.setHldFlPctEnd(parcel.readString());
            basicPositionModel.setLastHldFlNum(parcel.readString());
            return basicPositionModel;
        }

        public BasicPositionModel[] newArray(int size) {
            return new BasicPositionModel[size];
        }
    };


    /**
     * Returns 0 because no field is a file descriptor, so no special-content flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored, and every field is written as a plain string however the
        // parcel is used.
        parcel.writeString(yearQtr);
        parcel.writeString(hldOrgNum);
        parcel.writeString(hldFlNumEnd);
        parcel.writeString(hldFlPctEnd);
        parcel.writeString(lastHldFlNum);
    }

    public String getYearQtr() {
        return yearQtr;
    }

    public void setYearQtr(String yearQtr) {
        this.yearQtr = yearQtr;
    }

    public String getHldOrgNum() {
        return hldOrgNum;
    }

    public void setHldOrgNum(String hldOrgNum) {
        this.hldOrgNum = hldOrgNum;
    }

    public String getHldFlNumEnd() {
        return hldFlNumEnd;
    }

    public void setHldFlNumEnd(String hldFlNumEnd) {
        this.hldFlNumEnd = hldFlNumEnd;
    }

    public String getHldFlPctEnd() {
        return hldFlPctEnd;
    }

    public void setHldFlPctEnd(String hldFlPctEnd) {
        this.hldFlPctEnd = hldFlPctEnd;
    }

    public String getLastHldFlNum() {
        return lastHldFlNum;
    }

    public void setLastHldFlNum(String lastHldFlNum) {
        this.lastHldFlNum = lastHldFlNum;
    }
}
