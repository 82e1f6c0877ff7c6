/*
 * Passes one InvestorsCollegeResponse through a Parcel. writeToParcel nests the response as its
 * only value, and CREATOR reads that value back into a new wrapper, so any added field needs
 * matching write and read steps in the same order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.InvestorsCollegeResponse;

public class InvestorsCollegeResponseWapper implements Parcelable{
    private InvestorsCollegeResponse response;

    public InvestorsCollegeResponse getResponse() {
        return response;
    }

    public void setResponse(InvestorsCollegeResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null response is written as a null marker and comes back as null, so getResponse may
        // be null after unparceling.
        dest.writeParcelable(response, flags);
    }

    public static final Parcelable.Creator<InvestorsCollegeResponseWapper> CREATOR = new Parcelable.Creator<InvestorsCollegeResponseWapper>() {
        public InvestorsCollegeResponseWapper createFromParcel(Parcel in) {
            InvestorsCollegeResponseWapper request = new InvestorsCollegeResponseWapper();
            // The Creator's class loader resolves the response class named in the parcel; a
            // different stored type makes this cast throw ClassCastException.
            request.setResponse((InvestorsCollegeResponse) in.readParcelable(getClass().getClassLoader()));
            return request;
        }

        public InvestorsCollegeResponseWapper[] newArray(int size) {
            return new InvestorsCollegeResponseWapper[size];
        }
    };
}
