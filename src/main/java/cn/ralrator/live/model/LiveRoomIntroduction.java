/*
 * Holds the three text sections of a live room introduction and makes them Parcelable so Android
 * can pass them between components. writeToParcel packs the three strings into one Bundle under
 * their field names. CREATOR reads that Bundle back and copies each value through the setters, so
 * the key strings on both sides must stay identical.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播室介绍
 */
public class LiveRoomIntroduction implements Parcelable {
    private String personnalIntroduction;//个人介绍
    private String stockIdea;//选股思路
    private String stockMethod;//方法介绍

    public String getPersonnalIntroduction() {
        return personnalIntroduction;
    }

    public void setPersonnalIntroduction(String personnalIntroduction) {
        this.personnalIntroduction = personnalIntroduction;
    }

    public String getStockIdea() {
        return stockIdea;
    }

    public void setStockIdea(String stockIdea) {
        this.stockIdea = stockIdea;
    }

    public String getStockMethod() {
        return stockMethod;
    }

    public void setStockMethod(String stockMethod) {
        this.stockMethod = stockMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes in under a fixed key. Renaming a key here without changing
        // createFromParcel makes that field come back null.
        Bundle bundle = new Bundle();
        bundle.putString("personnalIntroduction", personnalIntroduction);
        bundle.putString("stockIdea", stockIdea);
        bundle.putString("stockMethod", stockMethod);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<LiveRoomIntroduction> CREATOR = new Parcelable.Creator<LiveRoomIntroduction>() {

        @Override
        public LiveRoomIntroduction createFromParcel(Parcel source) {
            LiveRoomIntroduction liveRoomIntroduction = new LiveRoomIntroduction();
            // The Bundle holds only strings, so it is read without a class loader.
            Bundle bundle = source.readBundle();
            // If no Bundle was written, the new object is still returned, with all three fields
            // null.
            if(bundle != null){
                liveRoomIntroduction.setPersonnalIntroduction(bundle.getString("personnalIntroduction"));
                liveRoomIntroduction.setStockIdea(bundle.getString("stockIdea"));
                liveRoomIntroduction.setStockMethod(bundle.getString("stockMethod"));
            }
            return liveRoomIntroduction;
        }

        @Override
        public LiveRoomIntroduction[] newArray(int size) {
            return new LiveRoomIntroduction[size];
        }
    };
}
