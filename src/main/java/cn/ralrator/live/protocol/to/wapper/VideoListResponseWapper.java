/*
 * Wraps one VideoListResponse for Parcel transport. writeToParcel nests the response through
 * writeParcelable, which records its class name. CREATOR.createFromParcel reads it back with that
 * name and sets it on a new instance.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.VideoListResponse;

public class VideoListResponseWapper implements Parcelable {

    public static final Creator<VideoListResponseWapper> CREATOR = new Creator<VideoListResponseWapper>() {
        @Override
        public VideoListResponseWapper createFromParcel(Parcel source) {
            VideoListResponseWapper wapper = new VideoListResponseWapper();
            // Reads exactly the one value writeToParcel wrote. A null response returns null, and a
            // mismatched Parcelable type fails this cast.
            wapper.setResponse((VideoListResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        @Override
        public VideoListResponseWapper[] newArray(int size) {
            return new VideoListResponseWapper[size];
        }
    };

    private VideoListResponse response;

    public VideoListResponse getResponse() {
        return response;
    }

    /**
     * Null is allowed; it is written as a null marker and restored as null.
     */
    public void setResponse(VideoListResponse response) {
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
}
