/*
 * Holds the gold-coin trade records for the user's gold detail page together with the response
 * status. It crosses a Parcel as a Bundle with two keys, which writeToParcel and CREATOR must keep
 * identical.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.TradeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:我的金币详情返回实体类
 */

public class MyGoldDetailResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private List<TradeDetail> tradeList;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<TradeDetail> getTradeList() {
        return tradeList;
    }

    /**
     * Only an ArrayList or null can be parcelled, since writeToParcel casts this list to
     * ArrayList.
     */
    public void setTradeList(List<TradeDetail> tradeList) {
        this.tradeList = tradeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", this.responseStatus);
        bundle.putParcelableArrayList("tradeList", (ArrayList<TradeDetail>) this.tradeList);
        out.writeBundle(bundle);
    }
    public static final Creator<MyGoldDetailResponse> CREATOR = new Creator<MyGoldDetailResponse>() {
        public MyGoldDetailResponse createFromParcel(Parcel in) {
            MyGoldDetailResponse ir = new MyGoldDetailResponse();
            // This class's loader is used so the Bundle can rebuild ResponseStatus and each
            // TradeDetail. With no Bundle, both fields are left null.
            Bundle bundle = in.readBundle(MyGoldDetailResponse.class.getClassLoader());
            if (bundle != null) {
                ir.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                ir.setTradeList(bundle.getParcelableArrayList("tradeList"));
            }
            return ir;
        }

        public MyGoldDetailResponse[] newArray(int size) {
            return new MyGoldDetailResponse[size];
        }
    };
}
