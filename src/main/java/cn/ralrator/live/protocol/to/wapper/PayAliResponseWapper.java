/*
 * Wraps a PayAliResponse so it can be parcelled. The response is the only state: it is written as
 * one nested parcelable, and CREATOR reads it back into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.PayAliResponse;

public class PayAliResponseWapper implements Parcelable {
    private PayAliResponse response;

    public static final Creator<PayAliResponseWapper> CREATOR = new Creator<PayAliResponseWapper>() {
        public PayAliResponseWapper createFromParcel(Parcel source) {
            PayAliResponseWapper wapper = new PayAliResponseWapper();
            // A null written by writeToParcel reads back as null, so getResponse may return null
            // after unparcelling.
            wapper.setResponse((PayAliResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public PayAliResponseWapper[] newArray(int size) {
            return new PayAliResponseWapper[size];
        }
    };

    public int describeContents() {
        // The wrapper writes no file descriptors directly.
        return 0;
    }

    public PayAliResponse getResponse() {
        return response;
    }

    public void setResponse(PayAliResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }


}
