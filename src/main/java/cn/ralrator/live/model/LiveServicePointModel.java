/*
 * Pairs a service point id with its display name and carries both through a Parcel in a fixed
 * order, id first and then name. getCreator hands out the same static CREATOR that the platform
 * finds by name.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能简述：直播服务点对象
 */
public class LiveServicePointModel implements Parcelable {

    public static Creator<LiveServicePointModel> getCreator() {
        return CREATOR;
    }

    private String servicePointId;
    private String servicePointName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the two readString calls in createFromParcel; swapping either side
        // puts the name into the id field.
        parcel.writeString(servicePointId);
        parcel.writeString(servicePointName);
    }

    public static final Creator<LiveServicePointModel> CREATOR = new Creator<LiveServicePointModel>() {
        public LiveServicePointModel createFromParcel(Parcel parcel) {
            LiveServicePointModel liveServicePointModel = new LiveServicePointModel();
            liveServicePointModel.setServicePointId(parcel.readString());
            liveServicePointModel.setServicePointName(parcel.readString());
            return liveServicePointModel;
        }

        // Only allocates the array; every element stays null until it is filled.
        public LiveServicePointModel[] newArray(int i) {
            return new LiveServicePointModel[i];
        }
    };

    public String getServicePointId() {
        return servicePointId;
    }

    public void setServicePointId(String servicePointId) {
        this.servicePointId = servicePointId;
    }

    public String getServicePointName() {
        return servicePointName;
    }

    public void setServicePointName(String servicePointName) {
        this.servicePointName = servicePointName;
    }
}
