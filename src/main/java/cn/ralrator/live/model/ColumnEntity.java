/*
 * Holds five values: byData, byRate, year, endTime and qtr. It has a full constructor and an empty
 * one. Unlike the positional models, it packs its fields into a Bundle under string keys and
 * writes that single Bundle to the Parcel, so CREATOR looks values up by name rather than by
 * position. toString lists all five fields.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ColumnEntity implements Parcelable {
    //预告
    private double byData;
    //预告比率
    private float byRate;

    private int year;

    private String endTime;

    private String qtr;

    public ColumnEntity(double byData, float byRate, int year, String endTime, String qtr) {
        this.byData = byData;
        this.byRate = byRate;
        this.year = year;
        this.endTime = endTime;
        this.qtr = qtr;
    }

    public ColumnEntity() {
    }

    public double getByData() {
        return byData;
    }

    public void setByData(double byData) {
        this.byData = byData;
    }

    public float getByRate() {
        return byRate;
    }

    public void setByRate(float byRate) {
        this.byRate = byRate;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getQtr() {
        return qtr;
    }

    public void setQtr(String qtr) {
        this.qtr = qtr;
    }

    @Override
    public String toString() {
        return "ColumnEntity{" +
                "byData=" + byData +
                ", byRate=" + byRate +
                ", year=" + year +
                ", endTime='" + endTime + '\'' +
                ", qtr='" + qtr + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys must match those used in CREATOR exactly. A misspelt key is not an error; the
        // reader just gets the Bundle default, for example 0 for year or null for qtr.
        Bundle bundle = new Bundle();
        bundle.putDouble("byData", byData);
        bundle.putFloat("byRate", byRate);
        bundle.putInt("year", year);
        bundle.putString("endTime", endTime);
        bundle.putString("qtr", qtr);
        dest.writeBundle(bundle);
    }

    public static final Creator<ColumnEntity> CREATOR = new Creator<ColumnEntity>() {
        @Override
        public ColumnEntity createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, so if readBundle returns null the entity
            // still comes back with defaults: 0.0, 0.0f, 0 and two null strings.
            ColumnEntity entity = new ColumnEntity();
            Bundle bundle = source.readBundle();
            if (bundle != null) {
                entity.setByData(bundle.getDouble("byData"));
                entity.setByRate(bundle.getFloat("byRate"));
                entity.setYear(bundle.getInt("year"));
                entity.setEndTime(bundle.getString("endTime"));
                entity.setQtr(bundle.getString("qtr"));
            }
            return entity;
        }

        @Override
        public ColumnEntity[] newArray(int size) {
            return new ColumnEntity[size];
        }
    };
}
