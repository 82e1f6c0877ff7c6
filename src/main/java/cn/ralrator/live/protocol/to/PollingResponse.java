/*
 * Carries the result of a poll: a status followed by five strings about data bank updates,
 * history, scripts, new messages and the message count. Nothing here parses or checks those
 * strings. writeToParcel writes the status and then the strings in declaration order, and CREATOR
 * reads them in that same order. Because the five values share one type, a misordered read would
 * swap values silently rather than fail.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class PollingResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private String updateDataBankStatus;

    private String historyDataBankStaus;

    private String updateScriptStatus;

    private String hasNewMessage;

    private String messageNum;

    public static final Creator<PollingResponse> CREATOR = new Creator<PollingResponse>() {

        @Override
        public PollingResponse createFromParcel(Parcel source) {
            PollingResponse response = new PollingResponse();
            // The status is read first to match the first write. The five readString calls then
            // consume the strings in the order they were written.
            response.setResponseStatus((ResponseStatus) source.readParcelable(getClass().getClassLoader()));
            response.setUpdateDataBankStatus(source.readString());
            // This read must stay between the data bank status and the script status. Moving it
            // would hand each neighbour the wrong string with no error.
            response.setHistoryDataBankStaus(source.readString());
            response.setUpdateScriptStatus(source.readString());
            response.setHasNewMessage(source.readString());
            response.setMessageNum(source.readString());
            return response;
        }

        @Override
        public PollingResponse[] newArray(int size) {
            return new PollingResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each added field needs its write here and its read in CREATOR at the matching position.
        // Otherwise every later value shifts by one.
        dest.writeParcelable(responseStatus, flags);
        dest.writeString(updateDataBankStatus);
        dest.writeString(historyDataBankStaus);
        dest.writeString(updateScriptStatus);
        dest.writeString(hasNewMessage);
        dest.writeString(messageNum);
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

    public String getUpdateDataBankStatus() {
        return updateDataBankStatus;
    }

    public void setUpdateDataBankStatus(String updateDataBankStatus) {
        this.updateDataBankStatus = updateDataBankStatus;
    }

    public String getHistoryDataBankStaus() {
        return historyDataBankStaus;
    }

    public void setHistoryDataBankStaus(String historyDataBankStaus) {
        this.historyDataBankStaus = historyDataBankStaus;
    }

    public String getUpdateScriptStatus() {
        return updateScriptStatus;
    }

    public void setUpdateScriptStatus(String updateScriptStatus) {
        this.updateScriptStatus = updateScriptStatus;
    }

    public String getHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(String hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

}
