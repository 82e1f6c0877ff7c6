/*
 * Carries the payment string and payment order number returned by a payment request, plus the
 * response status. It is parcelled through a Bundle with three keys, matched between writeToParcel
 * and CREATOR.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class PayAliResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * Both values are passed through unchanged; this class neither parses nor checks them.
     */
    private String payInfo;     //支付信息
    private String payOrderId;    //支付订单号

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", this.responseStatus);
        bundle.putString("payInfo", this.payInfo);
        bundle.putString("payOrderId", this.payOrderId);
        // The whole object is a single Bundle value on the Parcel, so CREATOR reads back exactly
        // one Bundle.
        out.writeBundle(bundle);
    }
    public static final Creator<PayAliResponse> CREATOR = new Creator<PayAliResponse>() {
        public PayAliResponse createFromParcel(Parcel in) {
            PayAliResponse ir = new PayAliResponse();
            // The Creator's class loader is needed to rebuild ResponseStatus, though the two
            // strings need none. If no Bundle is present, all three fields stay null.
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            if (bundle != null) {
                ir.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                ir.setPayInfo(bundle.getString("payInfo"));
                ir.setPayOrderId(bundle.getString("payOrderId"));
            }
            return ir;
        }

        public PayAliResponse[] newArray(int size) {
            return new PayAliResponse[size];
        }
    };
}
