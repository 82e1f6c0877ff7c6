/*
 * Carries the live recommendation result: a status, an online count, and three lists for ads,
 * recommended rooms and collected rooms. writeToParcel packs them into one Bundle keyed by field
 * name. CREATOR rebuilds them through the setters using this class's loader. The count is a
 * nullable Integer, and the Bundle round trip does not keep it as null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播推荐返回参数
 */
public class LiveRecommendResponse implements Parcelable {
    private ResponseStatus responseStatus;
    /**
     * Boxed, so the count can be null until the object goes through a Parcel.
     */
    private Integer onlineNum;
    /**
     * Declared as ArrayList, so writeToParcel can store it without the cast the other two lists
     * need.
     */
    private ArrayList<AdModel> adList;
    private List<LiveRecommendItemTo> roomList;
    private List<CollectionLiveRoom> myLiveRoomCollectionList;


    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public Integer getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(Integer onlineNum) {
        this.onlineNum = onlineNum;
    }

    public ArrayList<AdModel> getAdList() {
        return adList;
    }

    public void setAdList(ArrayList<AdModel> adList) {
        this.adList = adList;
    }

    public List<LiveRecommendItemTo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<LiveRecommendItemTo> roomList) {
        this.roomList = roomList;
    }

    public List<CollectionLiveRoom> getMyLiveRoomCollectionList() {
        return myLiveRoomCollectionList;
    }

    public void setMyLiveRoomCollectionList(List<CollectionLiveRoom> myLiveRoomCollectionList) {
        this.myLiveRoomCollectionList = myLiveRoomCollectionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // putInt takes a primitive, so a null count is skipped here. Unboxing null would throw
        // NullPointerException.
        if (onlineNum != null) {
            bundle.putInt("onlineNum", onlineNum);
        }
        bundle.putParcelableArrayList("adList", adList);
        // The cast requires an ArrayList or null. A setter given another List type makes this
        // throw ClassCastException.
        bundle.putParcelableArrayList("roomList", (ArrayList<? extends Parcelable>) roomList);
        bundle.putParcelableArrayList("myLiveRoomCollectionList", (ArrayList<? extends Parcelable>) myLiveRoomCollectionList);
        dest.writeBundle(bundle);
    }

    public static final Creator<LiveRecommendResponse> CREATOR = new Creator<LiveRecommendResponse>() {
        @Override
        public LiveRecommendResponse createFromParcel(Parcel source) {
            LiveRecommendResponse liveRecommendResponse = new LiveRecommendResponse();
            // The loader lets the Bundle rebuild the Parcelable status and list items.
            Bundle bundle = source.readBundle(LiveRecommendResponse.class.getClassLoader());
            if (bundle != null) {
                liveRecommendResponse.setResponseStatus(bundle.<ResponseStatus>getParcelable("responseStatus"));
                // getInt returns 0 for a missing key, so a count that was null when written reads
                // back as 0, not null.
                liveRecommendResponse.setOnlineNum(bundle.getInt("onlineNum"));
                liveRecommendResponse.setAdList(bundle.<AdModel>getParcelableArrayList("adList"));
                liveRecommendResponse.setRoomList(bundle.<LiveRecommendItemTo>getParcelableArrayList("roomList"));
                liveRecommendResponse.setMyLiveRoomCollectionList(bundle.<CollectionLiveRoom>getParcelableArrayList("myLiveRoomCollectionList"));
            }
            return liveRecommendResponse;
        }

        @Override
        public LiveRecommendResponse[] newArray(int size) {
            return new LiveRecommendResponse[size];
        }
    };
}
