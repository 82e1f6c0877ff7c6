/*
 * Parcelable pair of Strings, isSupport and supportCount, both kept as text. Instead of writing
 * fields by position it wraps them in a Bundle keyed by name, so read order does not matter but
 * the key strings in writeToParcel and createFromParcel must match.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class RoomSupport implements Parcelable {
    private String isSupport;
    private String supportCount;

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These keys must equal those read in createFromParcel; a misspelt key reads back null.
        Bundle bundle = new Bundle();
        bundle.putString("isSupport",isSupport);
        bundle.putString("supportCount",supportCount);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<RoomSupport> CREATOR = new Parcelable.Creator<RoomSupport>() {
        @Override
        public RoomSupport[] newArray(int size) {
            return new RoomSupport[size];
        }

        @Override
        public RoomSupport createFromParcel(Parcel source) {
            RoomSupport roomSupport = new RoomSupport();
            // No class loader is passed, which is enough because the Bundle holds only Strings.
            Bundle bundle = source.readBundle();
            // A null Bundle leaves both fields null rather than failing.
            if (bundle != null) {
                roomSupport.setIsSupport(bundle.getString("isSupport"));
                roomSupport.setSupportCount(bundle.getString("supportCount"));
            }
            return roomSupport;
        }
    };
}
