/*
 * Wraps a LiveDataBankResponse for transport in a Parcel, storing it as a single nested
 * parcelable. writeToParcel emits that entry and CREATOR reads it back into a new wrapper through
 * setResponse, so the two sides must keep matching order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LiveDataBankResponse;

public class LiveRoomDatabankListResponseWapper implements Parcelable {
    private LiveDataBankResponse response;

    public static final Creator<LiveRoomDatabankListResponseWapper> CREATOR = new Creator<LiveRoomDatabankListResponseWapper>() {
        public LiveRoomDatabankListResponseWapper createFromParcel(Parcel source) {
            LiveRoomDatabankListResponseWapper wapper = new LiveRoomDatabankListResponseWapper();
            // The cast target must match the type stored by writeToParcel, which here is
            // LiveDataBankResponse.
            wapper.setResponse((LiveDataBankResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public LiveRoomDatabankListResponseWapper[] newArray(int size) {
            return new LiveRoomDatabankListResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public LiveDataBankResponse getResponse() {
        return response;
    }

    public void setResponse(LiveDataBankResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
