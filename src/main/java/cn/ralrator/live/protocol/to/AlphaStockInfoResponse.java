/*
 * Holds a response status and a list of SqaInfoModel entries, and moves both through an Android
 * Parcel by packing them into one Bundle keyed by field name. writeToParcel and
 * CREATOR.createFromParcel must use the same key strings.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.SqaInfoModel;

import java.util.ArrayList;
import java.util.List;

public class AlphaStockInfoResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private List<SqaInfoModel> sqaInfo;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<SqaInfoModel> getSqaInfo() {
        return sqaInfo;
    }

    public void setSqaInfo(List<SqaInfoModel> sqaInfo) {
        this.sqaInfo = sqaInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // The cast requires sqaInfo to be an ArrayList or null; any other List implementation
        // throws ClassCastException here.
        bundle.putParcelableArrayList("sqaInfo", (ArrayList<SqaInfoModel>) sqaInfo);
        parcel.writeBundle(bundle);
    }

    public static final Parcelable.Creator<AlphaStockInfoResponse> CREATOR = new Parcelable.Creator<AlphaStockInfoResponse>() {

        @Override
        public AlphaStockInfoResponse createFromParcel(Parcel parcel) {
            AlphaStockInfoResponse alphaStockInfoResponse = new AlphaStockInfoResponse();
            // This class's loader is passed so the Bundle can rebuild the ResponseStatus and
            // SqaInfoModel values; if no Bundle comes back, both fields stay null.
            Bundle bundle = parcel.readBundle(AlphaStockInfoResponse.class.getClassLoader());

            if (bundle != null) {
                alphaStockInfoResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                alphaStockInfoResponse.setSqaInfo(bundle.getParcelableArrayList("sqaInfo"));
            }

            return alphaStockInfoResponse;

        }

        @Override
        public AlphaStockInfoResponse[] newArray(int i) {
            return new AlphaStockInfoResponse[i];
        }
    };
}
