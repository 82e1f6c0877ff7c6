/*
 * Holds a lockObjName and its lockVolRate, both as text, and passes them between Android
 * components as a Parcelable. The two strings are written and read back in the same order, name
 * first, so any change to the field list must change writeToParcel and CREATOR together.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StkLockObjList implements Parcelable {

    private String lockObjName;
    private String lockVolRate;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lockObjName);
        dest.writeString(this.lockVolRate);
    }

    public static final Creator<StkLockObjList> CREATOR = new Creator<StkLockObjList>() {
        // A null string written on one side comes back as null, since writeString and readString
        // carry null.
        public StkLockObjList createFromParcel(Parcel source) {
            StkLockObjList lockObjList = new StkLockObjList();
            lockObjList.setLockObjName(source.readString());
            lockObjList.setLockVolRate(source.readString());
            return lockObjList;
        }

        public StkLockObjList[] newArray(int size) {
            return new StkLockObjList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getLockObjName() {
        return lockObjName;
    }

    public void setLockObjName(String lockObjName) {
        this.lockObjName = lockObjName;
    }

    public String getLockVolRate() {
        return lockVolRate;
    }

    public void setLockVolRate(String lockVolRate) {
        this.lockVolRate = lockVolRate;
    }
}
