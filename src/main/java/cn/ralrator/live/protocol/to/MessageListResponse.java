/*
 * Carries a message list reply (a status, a list of MessageListItem entries and a message count
 * held as a string) and moves it through a Parcel. writeToParcel writes the three values in a
 * fixed order, and CREATOR reads them back in that same order. A Parcel stores values by position,
 * not by name.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.MessageListItem;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class MessageListResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private ArrayList<MessageListItem> messages;

    private String messageNum;

    /**
     * Rebuilds a response from a Parcel by reading the status, then the list, then the count.
     * Reordering any read here, or any write in writeToParcel, shifts every value that follows it.
     */
    public static final Creator<MessageListResponse> CREATOR = new Creator<MessageListResponse>(){

        @Override
        public MessageListResponse createFromParcel(Parcel source) {
            MessageListResponse response = new MessageListResponse();

            response.setResponseStatus((ResponseStatus) source.readParcelable(getClass().getClassLoader()));

            // readList appends into this fresh list, so a messages list that was written as null
            // comes back as an empty list rather than null.
            ArrayList<MessageListItem> list = new ArrayList<MessageListItem>();
            source.readList(list,getClass().getClassLoader());
            response.setMessages(list);

            response.setMessageNum(source.readString());
            return response;
        }

        @Override
        public MessageListResponse[] newArray(int size) {
            return new MessageListResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status must be written first because the first read in CREATOR is readParcelable.
        dest.writeParcelable(responseStatus,flags);

        dest.writeList(messages);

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

    public ArrayList<MessageListItem> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<MessageListItem> messages) {
        this.messages = messages;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

}
