/*
 * Holds the live rooms a user has followed, a title and list of recommended rooms built from
 * LiveRecommendItemTo, and the response status. All four values travel in one Bundle:
 * writeToParcel puts them under field-name keys and CREATOR reads the same keys, so each list
 * element is parcelled by its own class. Because both lists are declared as ArrayList, they go
 * into the Bundle without a cast.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CollectionLiveRoom;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class MyLiveRoomCollectionsResponse implements Parcelable{

    private ResponseStatus responseStatus;
    private ArrayList<CollectionLiveRoom> liveRoomList;
    /**
     * 直播间推荐title
     */
    private String liveRecommendRoomName;
    /**
     * 推荐的直播列表元素
     */
    private ArrayList<LiveRecommendItemTo> liveRecommendRoomList;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<CollectionLiveRoom> getLiveRoomList() {
        return liveRoomList;
    }

    public void setLiveRoomList(ArrayList<CollectionLiveRoom> liveRoomList) {
        this.liveRoomList = liveRoomList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", this.responseStatus);
        // A null list is stored as null under its key and read back as null, not as an empty list.
        bundle.putParcelableArrayList("liveRoomList", this.liveRoomList);
        bundle.putString("liveRecommendRoomName",this.liveRecommendRoomName);
        bundle.putParcelableArrayList("liveRecommendRoomList", this.liveRecommendRoomList);
        out.writeBundle(bundle);
    }

    public static final Creator<MyLiveRoomCollectionsResponse> CREATOR = new Creator<MyLiveRoomCollectionsResponse>() {
        public MyLiveRoomCollectionsResponse createFromParcel(Parcel in) {
            MyLiveRoomCollectionsResponse ir = new MyLiveRoomCollectionsResponse();
            // The Creator's class loader lets the Bundle recreate the ResponseStatus,
            // CollectionLiveRoom and LiveRecommendItemTo values.
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            // When no Bundle was written, all four fields remain null.
            if (bundle != null) {
                ir.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                // The type argument fixes the element type, so the returned list matches the
                // setter's ArrayList<CollectionLiveRoom> parameter.
                ir.setLiveRoomList(bundle.<CollectionLiveRoom>getParcelableArrayList("liveRoomList"));
                ir.setLiveRecommendRoomName(bundle.getString("liveRecommendRoomName"));
                ir.setLiveRecommendRoomList(bundle.<LiveRecommendItemTo>getParcelableArrayList("liveRecommendRoomList"));
            }
            return ir;
        }

        public MyLiveRoomCollectionsResponse[] newArray(int size) {
            return new MyLiveRoomCollectionsResponse[size];
        }
    };

    public String getLiveRecommendRoomName() {
        return liveRecommendRoomName;
    }

    public void setLiveRecommendRoomName(String liveRecommendRoomName) {
        this.liveRecommendRoomName = liveRecommendRoomName;
    }

    public ArrayList<LiveRecommendItemTo> getLiveRecommendRoomList() {
        return liveRecommendRoomList;
    }

    public void setLiveRecommendRoomList(ArrayList<LiveRecommendItemTo> liveRecommendRoomList) {
        this.liveRecommendRoomList = liveRecommendRoomList;
    }
}
