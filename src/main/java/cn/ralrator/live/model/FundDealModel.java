/*
 * Holds four fund-flow amounts split by order size, from the largest orders down to the smallest,
 * as strings, and makes them Parcelable. writeToParcel writes them positionally and CREATOR reads
 * them back in the same sequence, so the order in both methods must stay identical.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FundDealModel implements Parcelable {

    /**
     * hugValue - 特大单
     * bigValue - 大单
     * midValue - 中单
     * smlValue - 小单
     */

    private String hugValue;
    private String bigValue;
    private String midValue;
    private String smlValue;


    /**
     * Android finds this field by the name CREATOR, so its name and modifiers must stay as they
     * are.
     */
    public static final Creator<FundDealModel> CREATOR = new Creator<FundDealModel>() {
        @Override
        public FundDealModel createFromParcel(Parcel in) {

            FundDealModel model = new FundDealModel();

            // Reads follow the write order hug, big, mid, sml; since all four are strings,
            // swapping two lines would swap the values with no error.
            model.setHugValue(in.readString());
            model.setBigValue(in.readString());
            model.setMidValue(in.readString());
            model.setSmlValue(in.readString());
            return model;
        }

        @Override
        public FundDealModel[] newArray(int size) {
            return new FundDealModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // flags is not consulted; null values are written as null and read back as null.
        dest.writeString(hugValue);
        dest.writeString(bigValue);
        dest.writeString(midValue);
        dest.writeString(smlValue);
    }

    public String getHugValue() {
        return hugValue;
    }

    public void setHugValue(String hugValue) {
        this.hugValue = hugValue;
    }

    public String getBigValue() {
        return bigValue;
    }

    public void setBigValue(String bigValue) {
        this.bigValue = bigValue;
    }

    public String getMidValue() {
        return midValue;
    }

    public void setMidValue(String midValue) {
        this.midValue = midValue;
    }

    public String getSmlValue() {
        return smlValue;
    }

    public void setSmlValue(String smlValue) {
        this.smlValue = smlValue;
    }
}
