/*
 * Carries a reply made of a status and a list of UnanswerScript entries, and parcels both inside
 * one Bundle keyed by field name. CREATOR unpacks the Bundle with the same keys. A field stays
 * null when its key is absent or when the Bundle itself is null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.UnanswerScript;

import java.util.ArrayList;
import java.util.List;

public class MyNotAnswerStockResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * Typed as List but cast to ArrayList when written, so whatever is set here must be an
     * ArrayList or null.
     */
    private List<UnanswerScript> unAnswerScriptList;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<UnanswerScript> getUnAnswerScriptList() {
        return unAnswerScriptList;
    }

    public void setUnAnswerScriptList(List<UnanswerScript> unAnswerScriptList) {
        this.unAnswerScriptList = unAnswerScriptList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putParcelable("responseStatus", responseStatus);
        // The key "unAnswerScriptList" must match the one read in CREATOR, or the list comes back
        // null without any error.
        b.putParcelableArrayList("unAnswerScriptList", (ArrayList<? extends Parcelable>) unAnswerScriptList);
        dest.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyNotAnswerStockResponse> CREATOR = new Creator<MyNotAnswerStockResponse>() {
        @Override
        public MyNotAnswerStockResponse createFromParcel(Parcel source) {
            MyNotAnswerStockResponse response = new MyNotAnswerStockResponse();
            // Reads with this class's loader so the ResponseStatus and UnanswerScript objects in
            // the Bundle can be created. A null Bundle leaves both fields null.
            Bundle b = source.readBundle(MyNotAnswerStockResponse.class.getClassLoader());
            if (b != null) {
                response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
                response.setUnAnswerScriptList(b.<UnanswerScript>getParcelableArrayList("unAnswerScriptList"));
            }
            return response;
        }

        @Override
        public MyNotAnswerStockResponse[] newArray(int size) {
            return new MyNotAnswerStockResponse[size];
        }
    };
}
