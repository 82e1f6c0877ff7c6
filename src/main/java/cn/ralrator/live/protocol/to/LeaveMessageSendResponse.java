/*
 * Wraps only the response status of a sent leave-message request, made Parcelable by writing that
 * one status object straight onto the Parcel.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * Desc:留言发送
 */

public class LeaveMessageSendResponse implements Parcelable {

    private ResponseStatus responseStatus;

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

    /**
     * No Bundle is used here, so CREATOR must read exactly one Parcelable back from the same
     * position. A null status is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseStatus,flags);
    }

    public static final Creator<LeaveMessageSendResponse> CREATOR = new Creator<LeaveMessageSendResponse>() {
        public LeaveMessageSendResponse createFromParcel(Parcel in) {
            LeaveMessageSendResponse ir = new LeaveMessageSendResponse();
            // The Creator's class loader is supplied so ResponseStatus can be located when it is
            // recreated.
            ir.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
            return ir;
        }

        public LeaveMessageSendResponse[] newArray(int size) {
            return new LeaveMessageSendResponse[size];
        }
    };
}
