/*
 * Moves one GrabRedEnvelopeResponse through a Parcel. The wrapper is created empty, filled through
 * setResponse, written as a single nested Parcelable, and restored by CREATOR in one matching
 * read.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GrabRedEnvelopeResponse;

public class GrabRedEnvelopeResponseWaller implements Parcelable{
    private GrabRedEnvelopeResponse response;

    /**
     * Being protected, this lets code outside the package obtain instances only through CREATOR or
     * a subclass; the nested Creator can call it because it is declared inside the class.
     */
    protected GrabRedEnvelopeResponseWaller() {}

    public GrabRedEnvelopeResponse getResponse() {
        return response;
    }

    public void setResponse(GrabRedEnvelopeResponse response) {
        this.response = response;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed on unchanged, so the nested response sees the same write context as the
        // wrapper.
        dest.writeParcelable(response, flags);
    }

    public static final Creator<GrabRedEnvelopeResponseWaller> CREATOR = new Creator<GrabRedEnvelopeResponseWaller>() {
        @Override
        public GrabRedEnvelopeResponseWaller createFromParcel(Parcel source) {
            GrabRedEnvelopeResponseWaller request = new GrabRedEnvelopeResponseWaller();
            request.setResponse((GrabRedEnvelopeResponse) source
                    .readParcelable(getClass().getClassLoader()));
            return request;
        }

        @Override
        public GrabRedEnvelopeResponseWaller[] newArray(int size) {
            return new GrabRedEnvelopeResponseWaller[size];
        }
    };
}
