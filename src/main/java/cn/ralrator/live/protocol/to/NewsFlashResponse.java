/*
 * Carries a status and a list of NewsFlashModel items, parcelled as a single Bundle with the list
 * under the key "liveList". writeToParcel fills the Bundle, and CREATOR reads each value back by
 * key. Each key string must match exactly in both methods.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.NewsFlashModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class NewsFlashResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<NewsFlashModel> liveList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putParcelable("responseStatus", responseStatus);
        // Because the list goes through a Bundle, a null liveList comes back as null. This differs
        // from the responses that use readList, where null comes back as an empty list.
        b.putParcelableArrayList("liveList", liveList);
        dest.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<NewsFlashModel> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<NewsFlashModel> liveList) {
        this.liveList = liveList;
    }

    public static final Creator<NewsFlashResponse> CREATOR = new Creator<NewsFlashResponse>() {
        @Override
        public NewsFlashResponse createFromParcel(Parcel source) {
            NewsFlashResponse response = new NewsFlashResponse();
            // A null Bundle, or a missing key, leaves the matching field null on the rebuilt
            // response.
            Bundle b = source.readBundle(getClass().getClassLoader());
            if (b != null) {
                response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
                response.setLiveList(b.<NewsFlashModel>getParcelableArrayList("liveList"));
            }
            return response;
        }

        @Override
        public NewsFlashResponse[] newArray(int size) {
            return new NewsFlashResponse[size];
        }
    };
}
