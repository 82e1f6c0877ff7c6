/*
 * Holds one period's shnum figure, keyed by year and qtr, with its shnumMOM value, and passes it
 * between Android components as a Parcelable. writeToParcel writes the four values in a fixed
 * order and CREATOR reads them back in that same order, so adding, removing or moving a field must
 * change both sides together.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShNumModel implements Parcelable {

    private int year;
    private int shnum;
    private String qtr;
    private float shnumMOM;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.shnum);
        dest.writeString(this.qtr);
        // A float widens to double exactly, so the narrowing cast on read gives back the same
        // value.
        dest.writeDouble(this.shnumMOM);
    }

    public static final Creator<ShNumModel> CREATOR = new Creator<ShNumModel>() {
        public ShNumModel createFromParcel(Parcel source) {
            ShNumModel shNumModel = new ShNumModel();
            shNumModel.setYear(source.readInt());
            shNumModel.setShnum(source.readInt());
            shNumModel.setQtr(source.readString());
            // written as a double in writeToParcel
            shNumModel.setShnumMOM((float) source.readDouble());
            return shNumModel;
        }

        public ShNumModel[] newArray(int size) {
            return new ShNumModel[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getShnum() {
        return shnum;
    }

    public void setShnum(int shnum) {
        this.shnum = shnum;
    }

    public String getQtr() {
        return qtr;
    }

    public void setQtr(String qtr) {
        this.qtr = qtr;
    }

    public float getShnumMOM() {
        return shnumMOM;
    }

    public void setShnumMOM(float shnumMOM) {
        this.shnumMOM = shnumMOM;
    }
}
