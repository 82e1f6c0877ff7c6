/*
 * Lets a LeaveMessageSendResponse be passed through a Parcel inside a wrapper whose only state is
 * that response. The write side emits one parcelable and the read side consumes one, so any field
 * added here must be written and read in the same order in both places.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LeaveMessageSendResponse;

public class LeaveMessageSendResponseWapper implements Parcelable {
    private LeaveMessageSendResponse response;

    public static final Creator<LeaveMessageSendResponseWapper> CREATOR = new Creator<LeaveMessageSendResponseWapper>() {
        public LeaveMessageSendResponseWapper createFromParcel(Parcel source) {
            LeaveMessageSendResponseWapper wapper = new LeaveMessageSendResponseWapper();
            wapper.setResponse((LeaveMessageSendResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public LeaveMessageSendResponseWapper[] newArray(int size) {
            // Only sizes the array; its elements stay null until filled.
            return new LeaveMessageSendResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public LeaveMessageSendResponse getResponse() {
        return response;
    }

    public void setResponse(LeaveMessageSendResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
