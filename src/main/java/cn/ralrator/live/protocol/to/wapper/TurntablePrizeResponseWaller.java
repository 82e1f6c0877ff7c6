/*
 * Carries one TurntablePriceResponse across a Parcel. writeToParcel nests the held response, and
 * CREATOR.createFromParcel reads back exactly that one object and stores it with setResponse, so
 * any added state must be written and read in the same order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.TurntablePriceResponse;

public class TurntablePrizeResponseWaller implements Parcelable {

    public static final Parcelable.Creator<TurntablePrizeResponseWaller> CREATOR = new Parcelable.Creator<TurntablePrizeResponseWaller>() {
        @Override
        public TurntablePrizeResponseWaller createFromParcel(Parcel source) {
            TurntablePrizeResponseWaller waller = new TurntablePrizeResponseWaller();
            // Uses the anonymous creator's class loader to resolve the nested class. A null
            // response written earlier comes back as null, and a different Parcelable type makes
            // the cast throw.
            waller.setResponse((TurntablePriceResponse) source.readParcelable(this.getClass().getClassLoader()));
            return waller;
        }

        @Override
        public TurntablePrizeResponseWaller[] newArray(int size) {
            return new TurntablePrizeResponseWaller[size];
        }
    };

    private TurntablePriceResponse response;

    /**
     * Returns the stored reference directly, so callers share the same object.
     */
    public TurntablePriceResponse getResponse() {
        return response;
    }

    public void setResponse(TurntablePriceResponse response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
