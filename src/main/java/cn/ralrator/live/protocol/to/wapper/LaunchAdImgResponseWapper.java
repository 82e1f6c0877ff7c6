/*
 * Wraps a LaunchAdImgResponse so it can travel in a Parcel as a single nested parcelable entry.
 * writeToParcel and CREATOR.createFromParcel each handle exactly that one entry, so they stay in
 * step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LaunchAdImgResponse;

public class LaunchAdImgResponseWapper implements Parcelable{
    private LaunchAdImgResponse response;

    public static final Creator<LaunchAdImgResponseWapper> CREATOR = new Creator<LaunchAdImgResponseWapper>() {
        public LaunchAdImgResponseWapper createFromParcel(Parcel source) {
            LaunchAdImgResponseWapper wapper = new LaunchAdImgResponseWapper();
            // The cast assumes the parcel's next entry is a LaunchAdImgResponse; any other type
            // stored there raises ClassCastException.
            wapper.setResponse((LaunchAdImgResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public LaunchAdImgResponseWapper[] newArray(int size) {
            return new LaunchAdImgResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public LaunchAdImgResponse getResponse() {
        return response;
    }

    public void setResponse(LaunchAdImgResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Passing flags through lets the nested response receive them as well.
        dest.writeParcelable(response, flags);
    }
}
