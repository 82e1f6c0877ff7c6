/*
 * Makes a MyLiveRoomCollectionsResponse parcelable by boxing it: the wrapper writes its single
 * field as a nested parcelable, and CREATOR reads that one entry back into a new wrapper. Any
 * field added to the wrapper has to be written and read in the same order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MyLiveRoomCollectionsResponse;

public class MyLiveRoomCollectionsResponseWapper implements Parcelable {
    private MyLiveRoomCollectionsResponse response;

    public static final Creator<MyLiveRoomCollectionsResponseWapper> CREATOR = new Creator<MyLiveRoomCollectionsResponseWapper>() {
        public MyLiveRoomCollectionsResponseWapper createFromParcel(Parcel source) {
            MyLiveRoomCollectionsResponseWapper wapper = new MyLiveRoomCollectionsResponseWapper();
            // Casts to MyLiveRoomCollectionsResponse, so a different stored type fails here with
            // ClassCastException.
            wapper.setResponse((MyLiveRoomCollectionsResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public MyLiveRoomCollectionsResponseWapper[] newArray(int size) {
            return new MyLiveRoomCollectionsResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public MyLiveRoomCollectionsResponse getResponse() {
        return response;
    }

    public void setResponse(MyLiveRoomCollectionsResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
