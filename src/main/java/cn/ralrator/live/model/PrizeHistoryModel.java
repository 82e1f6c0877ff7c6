/*
 * Holds a prize-draw history summary: a record count, an example string and a list of
 * PrizeItemModel records. Values are written and read in a fixed sequence (count, plays, then the
 * list), so both sides must keep that order. The list goes through writeList and readList, which
 * rebuild each record through its own CREATOR.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PrizeHistoryModel implements Parcelable {
    /**
     * Kept as a String, so it must be parsed before any arithmetic; it is not checked against the
     * list's size.
     */
    private String count; // count 开奖历史的记录数
    private String plays; // plays 开奖历史的记录举例
    private ArrayList<PrizeItemModel> prizeWinlist; // prizeWinlist 一周的数据记录

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(plays);
        // A null list is written as a negative length, and readList then adds nothing, so it reads
        // back as an empty list.
        dest.writeList(prizeWinlist);
    }

    public static final Creator<PrizeHistoryModel> CREATOR = new Creator<PrizeHistoryModel>() {
        @Override
        public PrizeHistoryModel[] newArray(int size) {
            return new PrizeHistoryModel[size];
        }
        @Override
        public PrizeHistoryModel createFromParcel(Parcel source) {
            PrizeHistoryModel model = new PrizeHistoryModel();
            model.setCount(source.readString());
            model.setPlays(source.readString());
            // A fresh list is filled by readList using the creator's class loader, which lets
            // PrizeItemModel be found.
            ArrayList<PrizeItemModel> tag = new ArrayList<PrizeItemModel>();
            source.readList(tag, getClass().getClassLoader());
            model.setPrizeWinlist(tag);

            return model;
        }
    };
    public String getCount() {
        return count;
    }
    public void setCount(String count) {
        this.count = count;
    }
    public String getPlays() {
        return plays;
    }
    public void setPlays(String plays) {
        this.plays = plays;
    }
    public ArrayList<PrizeItemModel> getPrizeWinlist() {
        return prizeWinlist;
    }
    public void setPrizeWinlist(ArrayList<PrizeItemModel> prizeWinlist) {
        this.prizeWinlist = prizeWinlist;
    }
    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<PrizeHistoryModel> getCreator() {
        return CREATOR;
    }
}
