/*
 * Holds a response status, a page number and two lists of StkPlanPosModel, and is parcelled
 * through a single Bundle keyed by field name. writeToParcel fills the Bundle and CREATOR reads
 * each key back through the setters. A missing Bundle or key leaves the object fields at their
 * Java defaults.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StkPlanPosModel;

import java.util.ArrayList;

/**
 *
 * 个股增仓提醒T+1方案查询请求
 */
public class IncreaseQueryResponse implements Parcelable{

    private ResponseStatus responseStatus;

    /**
     * Plain int, so it can never be null; an unset value is 0.
     */
    private int pageNum;

    private ArrayList<StkPlanPosModel> stkPlanPos;

    /**
     * Same element type as stkPlanPos but parcelled under its own key "showIssueds".
     */
    private ArrayList<StkPlanPosModel> showIssueds;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public ArrayList<StkPlanPosModel> getStkPlanPos() {
        return stkPlanPos;
    }

    public void setStkPlanPos(ArrayList<StkPlanPosModel> stkPlanPos) {
        this.stkPlanPos = stkPlanPos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // putInt stores the primitive directly; on read, getInt with no default returns 0 when the
        // key is absent.
        bundle.putInt("pageNum", pageNum);
        bundle.putParcelableArrayList("stkPlanPos", stkPlanPos);
        bundle.putParcelableArrayList("showIssueds", showIssueds);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<IncreaseQueryResponse> CREATOR = new Parcelable.Creator<IncreaseQueryResponse>() {
        @Override
        public IncreaseQueryResponse createFromParcel(Parcel source) {
            IncreaseQueryResponse increaseQueryResponse = new IncreaseQueryResponse();
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // When the Bundle is null, pageNum stays 0 and the three references stay null.
            if(bundle != null) {
                increaseQueryResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                // A Bundle lacking "pageNum" reads as page 0, which cannot be told apart from a
                // real page 0.
                increaseQueryResponse.setPageNum(bundle.getInt("pageNum"));
                increaseQueryResponse.setStkPlanPos(bundle.getParcelableArrayList("stkPlanPos"));
                // The setter is declared below CREATOR; the value read back is an ArrayList or
                // null.
                increaseQueryResponse.setShowIssueds(bundle.getParcelableArrayList("showIssueds"));
            }
            return increaseQueryResponse;
        }

        @Override
        public IncreaseQueryResponse[] newArray(int size) {
            return new IncreaseQueryResponse[size];
        }
    };

    public ArrayList<StkPlanPosModel> getShowIssueds() {
        return showIssueds;
    }

    public void setShowIssueds(ArrayList<StkPlanPosModel> showIssueds) {
        this.showIssueds = showIssueds;
    }
}
