/*
 * Moves an IncomeResponse through a Parcel; the single field is written by writeToParcel and read
 * back in CREATOR in the same order, so the two methods must stay in step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IncomeResponse;

public class IncomeWrapper implements Parcelable {
    private IncomeResponse response;

    public IncomeResponse getResponse() {
        return response;
    }

    public void setResponse(IncomeResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }

    public static final Parcelable.Creator<IncomeWrapper> CREATOR = new Parcelable.Creator<IncomeWrapper>() {

        @Override
        public IncomeWrapper createFromParcel(Parcel source) {
            IncomeWrapper request = new IncomeWrapper();
            // A different Parcelable type stored here makes the cast throw ClassCastException, and
            // a null written earlier yields null.
            request.setResponse((IncomeResponse) source.readParcelable(getClass().getClassLoader()));
            return request;
        }

        @Override
        public IncomeWrapper[] newArray(int size) {
            // Elements of the new array are all null until Parcel fills them.
            return new IncomeWrapper[size];
        }
    };
}
