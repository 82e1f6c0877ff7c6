/*
 * Holds an activity's participant count and its running state, both as strings, and carries them
 * across a Parcel. plays is written before ising, and CREATOR reads them back in that same order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:活动详情
 */

public class ActivityInfoModel implements Parcelable {

    private String plays; //参与人数
    private String ising; //true：进行中，false：已结束

    public ActivityInfoModel() {
    }

    public String getPlays() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }

    public String getIsing() {
        return ising;
    }

    public void setIsing(String ising) {
        this.ising = ising;
    }

    public static Creator<ActivityInfoModel> getCreator() {
        return CREATOR;
    }

    /**
     * Reads plays and then ising, mirroring writeToParcel; swapping the two reads would swap the
     * values.
     */
    public static final Creator<ActivityInfoModel> CREATOR = new Creator<ActivityInfoModel>() {
        @Override
        public ActivityInfoModel createFromParcel(Parcel in) {
            ActivityInfoModel info = new ActivityInfoModel();
            info.setPlays(in.readString());
            info.setIsing(in.readString());
            return info;
        }

        @Override
        public ActivityInfoModel[] newArray(int size) {
            return new ActivityInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plays);
        dest.writeString(ising);
    }
}
