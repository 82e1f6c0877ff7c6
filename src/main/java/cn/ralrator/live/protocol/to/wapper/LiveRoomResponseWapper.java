/*
 * Lets a LiveRoomResponse travel through a Parcel inside this wrapper. writeToParcel writes the
 * response as one parcelable entry, and CREATOR reverses it into a new instance via the default
 * constructor and setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LiveRoomResponse;

public class LiveRoomResponseWapper implements Parcelable{
    private LiveRoomResponse response;

    public static final Creator<LiveRoomResponseWapper> CREATOR = new Creator<LiveRoomResponseWapper>() {
        public LiveRoomResponseWapper createFromParcel(Parcel source) {
            LiveRoomResponseWapper wapper = new LiveRoomResponseWapper();
            // A null response round-trips as null, since writeParcelable records null and
            // readParcelable returns it.
            wapper.setResponse((LiveRoomResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public LiveRoomResponseWapper[] newArray(int size) {
            return new LiveRoomResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public LiveRoomResponse getResponse() {
        return response;
    }

    public void setResponse(LiveRoomResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
