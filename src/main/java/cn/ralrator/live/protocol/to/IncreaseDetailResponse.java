/*
 * Carries a response status and two IncreaseDetailModel objects, stkDetailVo and stkIssDtlVo,
 * through a Parcel inside one Bundle. Both models share a type, so only their keys tell them
 * apart. Writing one under the other's key would swap them silently on the receiving side.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.IncreaseDetailModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class IncreaseDetailResponse implements Parcelable {
    private ResponseStatus responseStatus;

    private IncreaseDetailModel stkDetailVo;
    private IncreaseDetailModel stkIssDtlVo;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // The Bundle is written as a unit, so keys rather than write order decide where each value
        // lands.
        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putParcelable("stkDetailVo", stkDetailVo);
        bundle.putParcelable("stkIssDtlVo", stkIssDtlVo);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<IncreaseDetailResponse> CREATOR = new Parcelable.Creator<IncreaseDetailResponse>() {
        public IncreaseDetailResponse createFromParcel(Parcel source) {
            IncreaseDetailResponse vo = new IncreaseDetailResponse();

            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // A null Bundle leaves all three fields null; otherwise each key is cast to its
            // declared type, and a key holding another type would throw ClassCastException.
            if (bundle != null) {
                vo.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                vo.setStkDetailVo((IncreaseDetailModel) bundle.getParcelable("stkDetailVo"));
                vo.setStkIssDtlVo((IncreaseDetailModel) bundle.getParcelable("stkIssDtlVo"));
            }
            return vo;
        }

        public IncreaseDetailResponse[] newArray(int size) {
            return new IncreaseDetailResponse[size];
        }
    };

    /**
     * Plain accessors with no validation; null is accepted and is parceled as a null entry.
     */
    public IncreaseDetailModel getStkDetailVo() {
        return stkDetailVo;
    }

    public void setStkDetailVo(IncreaseDetailModel stkDetailVo) {
        this.stkDetailVo = stkDetailVo;
    }

    public IncreaseDetailModel getStkIssDtlVo() {
        return stkIssDtlVo;
    }

    public void setStkIssDtlVo(IncreaseDetailModel stkIssDtlVo) {
        this.stkIssDtlVo = stkIssDtlVo;
    }
}
