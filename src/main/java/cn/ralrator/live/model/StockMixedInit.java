/*
 * Holds a type code and a group name, both as text, and passes them between Android components as
 * a Parcelable, writing and reading the two strings in the same order, type first.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StockMixedInit implements Parcelable {

    private String type;//指数里的type。根据type区分，type代表股票或者指数，group, 1:indexgroup;2:blockgroup;3:concept
    private String groupName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.groupName);
    }

    /**
     * The reader must take type before groupName, matching writeToParcel; a swap would put each
     * value in the other field.
     */
    public static final Creator<StockMixedInit> CREATOR = new Creator<StockMixedInit>() {
        public StockMixedInit createFromParcel(Parcel source) {
            StockMixedInit stockIndex = new StockMixedInit();
            stockIndex.setType(source.readString());
            stockIndex.setGroupName(source.readString());
            return stockIndex;
        }

        public StockMixedInit[] newArray(int size) {
            return new StockMixedInit[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    /**
     * Stored as given; nothing checks it against the codes listed on the field.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
