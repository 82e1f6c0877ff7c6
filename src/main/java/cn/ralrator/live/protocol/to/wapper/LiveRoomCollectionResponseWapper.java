/*
 * Moves a LiveRoomCollectionResponse through a Parcel. writeToParcel stores it as one nested
 * parcelable, and CREATOR builds an empty wrapper, then sets the response read back from that
 * entry.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LiveRoomCollectionResponse;

public class LiveRoomCollectionResponseWapper implements Parcelable{
    private LiveRoomCollectionResponse response;

    public static final Creator<LiveRoomCollectionResponseWapper> CREATOR = new Creator<LiveRoomCollectionResponseWapper>() {
        public LiveRoomCollectionResponseWapper createFromParcel(Parcel source) {
            LiveRoomCollectionResponseWapper wapper = new LiveRoomCollectionResponseWapper();
            // readParcelable creates the response through its own CREATOR, found via this
            // Creator's class loader; if null was written, the wrapper ends up holding null.
            wapper.setResponse((LiveRoomCollectionResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public LiveRoomCollectionResponseWapper[] newArray(int size) {
            return new LiveRoomCollectionResponseWapper[size];
        }
    };

    public int describeContents() {
        // Zero means the wrapper's flattened form carries no file descriptors of its own.
        return 0;
    }

    public LiveRoomCollectionResponse getResponse() {
        return response;
    }

    public void setResponse(LiveRoomCollectionResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
