/*
 * Holds the live-room data-bank list, a treasure-experience URL and the response status. It moves
 * them across a Parcel inside a single Bundle keyed by field name, so writeToParcel and CREATOR
 * must use matching keys.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.LiveRoomDatabankModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class LiveDataBankResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private List<LiveRoomDatabankModel> databankList;

    private String treasureExperienceUrl;   //宝典体验

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<LiveRoomDatabankModel> getDatabankList() {
        return databankList;
    }

    /**
     * Only an ArrayList or null can be parcelled later, because writeToParcel casts this list to
     * ArrayList to store it; any other List type would throw ClassCastException at that point.
     */
    public void setDatabankList(List<LiveRoomDatabankModel> databankList) {
        this.databankList = databankList;
    }

    public String getTreasureExperienceUrl() {
        return treasureExperienceUrl;
    }

    public void setTreasureExperienceUrl(String treasureExperienceUrl) {
        this.treasureExperienceUrl = treasureExperienceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putParcelableArrayList("databankList", (ArrayList<LiveRoomDatabankModel>) databankList);
        bundle.putString("treasureExperienceUrl", treasureExperienceUrl);
        out.writeBundle(bundle);
    }
    public static final Creator<LiveDataBankResponse> CREATOR = new Creator<LiveDataBankResponse>() {
        public LiveDataBankResponse createFromParcel(Parcel in) {
            LiveDataBankResponse ir = new LiveDataBankResponse();
            // The Creator's class loader lets the Bundle recreate ResponseStatus and the
            // LiveRoomDatabankModel elements. When no Bundle was written, every field stays null.
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            if (bundle != null) {
                ir.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                // getParcelableArrayList returns an ArrayList, so the cast in writeToParcel holds
                // if this object is parcelled again.
                ir.setDatabankList(bundle.getParcelableArrayList("databankList"));
                ir.setTreasureExperienceUrl(bundle.getString("treasureExperienceUrl"));
            }
            return ir;
        }

        public LiveDataBankResponse[] newArray(int size) {
            return new LiveDataBankResponse[size];
        }
    };
}
