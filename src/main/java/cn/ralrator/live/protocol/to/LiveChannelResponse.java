/*
 * Pairs a list of LiveTabModel boards with a list of LiveChannelItemModel entries and a response
 * status, and parcels all three inside a single Bundle keyed by field name. Reading looks values
 * up by the same keys, so the order of puts and gets does not matter. The key strings on both
 * sides must match exactly.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.LiveChannelItemModel;
import cn.ralrator.live.model.LiveTabModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 直播频道
 */

public class LiveChannelResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<LiveTabModel> boardList;

    private ArrayList<LiveChannelItemModel> liveList;

    public LiveChannelResponse() {
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<LiveTabModel> getBoardList() {
        return boardList;
    }

    public void setBoardList(ArrayList<LiveTabModel> boardList) {
        this.boardList = boardList;
    }

    public ArrayList<LiveChannelItemModel> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<LiveChannelItemModel> liveList) {
        this.liveList = liveList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // The fields are already ArrayList, so they go in without a cast; a null list is stored as
        // null.
        bundle.putParcelableArrayList("boardList", boardList);
        bundle.putParcelableArrayList("liveList", liveList);

        parcel.writeBundle(bundle);
    }

    public static final Creator<LiveChannelResponse> CREATOR = new Creator<LiveChannelResponse>() {

        @Override
        public LiveChannelResponse createFromParcel(Parcel parcel) {
            LiveChannelResponse liveChannelResponse = new LiveChannelResponse();
            // Passing this class's loader lets the Bundle recreate the tab and channel models; if
            // no Bundle comes back, all three fields stay null.
            Bundle bundle = parcel.readBundle(LiveChannelResponse.class.getClassLoader());

            if (bundle != null) {
                liveChannelResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                // The element type is inferred from the setter's parameter, so no cast is needed
                // here.
                liveChannelResponse.setBoardList(bundle.getParcelableArrayList("boardList"));
                liveChannelResponse.setLiveList(bundle.getParcelableArrayList("liveList"));
            }

            return liveChannelResponse;

        }

        @Override
        public LiveChannelResponse[] newArray(int i) {
            return new LiveChannelResponse[i];
        }
    };
}
