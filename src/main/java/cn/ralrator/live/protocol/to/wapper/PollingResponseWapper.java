/*
 * Parcels a PollingResponse by writing it as the wrapper's single nested parcelable and rebuilding
 * a wrapper from that entry in CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.PollingResponse;

public class PollingResponseWapper implements Parcelable{
    private PollingResponse response;

    public static final Creator<PollingResponseWapper> CREATOR = new Creator<PollingResponseWapper>() {
        public PollingResponseWapper createFromParcel(Parcel source) {
            PollingResponseWapper wapper = new PollingResponseWapper();
            // Reading must match writeToParcel one-for-one; this Creator's class loader resolves
            // the response's class, and a written null comes back as null.
            wapper.setResponse((PollingResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public PollingResponseWapper[] newArray(int size) {
            return new PollingResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public PollingResponse getResponse() {
        return response;
    }

    public void setResponse(PollingResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The flags go through to the response's own writeToParcel.
        dest.writeParcelable(response, flags);
    }
}
