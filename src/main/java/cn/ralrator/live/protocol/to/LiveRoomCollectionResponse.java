/*
 * Carries only the response status of the follow-live-room call, parcelled as a single Parcelable
 * written directly onto the Parcel with no Bundle.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 我的直播间-直播间关注接口
 */
public class LiveRoomCollectionResponse implements Parcelable {

    private ResponseStatus responseStatus;
    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }
    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Must stay in step with createFromParcel, which reads one Parcelable from the same position;
     * a null status round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseStatus,flags);
    }
    public static final Creator<LiveRoomCollectionResponse> CREATOR = new Creator<LiveRoomCollectionResponse>() {
        public LiveRoomCollectionResponse createFromParcel(Parcel in) {
            LiveRoomCollectionResponse ir = new LiveRoomCollectionResponse();
            // The Creator's own class loader is used to locate ResponseStatus when it is rebuilt.
            ir.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
            return ir;
        }
        public LiveRoomCollectionResponse[] newArray(int size) {
            return new LiveRoomCollectionResponse[size];
        }
    };
}
