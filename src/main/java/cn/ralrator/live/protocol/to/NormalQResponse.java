/*
 * Carries a customer help reply made of five values: a status, a prompt string, a list of
 * CustomerWarningModel items, a group title and a list of CustomerQuestionGroupModel groups.
 * writeToParcel writes them one after another into the Parcel, and CREATOR reads them back by
 * position. Both methods must use the same order: status, prompt, information list, title, issue
 * list. Adding a field means inserting its write and its read at the same position.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CustomerQuestionGroupModel;
import cn.ralrator.live.model.CustomerWarningModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class NormalQResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private String promptMessage;

    private ArrayList<CustomerWarningModel> informationList;

    private String groupTitle;

    private ArrayList<CustomerQuestionGroupModel> issueTypeList;

    public static final Creator<NormalQResponse> CREATOR = new Creator<NormalQResponse>() {
        @Override
        public NormalQResponse createFromParcel(Parcel source) {
            NormalQResponse normalQResponse = new NormalQResponse();

            // The string and list reads alternate here exactly as in writeToParcel. Swapping the
            // two readString calls, for example, would put the group title into promptMessage
            // without any error.
            normalQResponse.setResponseStatus((ResponseStatus) source.readParcelable(getClass().getClassLoader()));
            normalQResponse.setPromptMessage(source.readString());
            // Each list is read into a new ArrayList, so a list written as null comes back empty
            // instead of null.
            ArrayList<CustomerWarningModel> informationList = new ArrayList<>();
            source.readList(informationList, getClass().getClassLoader());
            normalQResponse.setInformationList(informationList);
            normalQResponse.setGroupTitle(source.readString());

            ArrayList<CustomerQuestionGroupModel> issueTypeList = new ArrayList<>();
            source.readList(issueTypeList, getClass().getClassLoader());
            normalQResponse.setIssueTypeList(issueTypeList);

            return normalQResponse;
        }

        @Override
        public NormalQResponse[] newArray(int size) {
            return new NormalQResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The status goes first so that the reader's first readParcelable consumes it before any
        // string or list.
        dest.writeParcelable(responseStatus, flags);
        dest.writeString(promptMessage);
        dest.writeList(informationList);
        dest.writeString(groupTitle);
        dest.writeList(issueTypeList);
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

    public String getPromptMessage() {
        return promptMessage;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public ArrayList<CustomerWarningModel> getInformationList() {
        return informationList;
    }

    public void setInformationList(ArrayList<CustomerWarningModel> informationList) {
        this.informationList = informationList;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public ArrayList<CustomerQuestionGroupModel> getIssueTypeList() {
        return issueTypeList;
    }

    public void setIssueTypeList(ArrayList<CustomerQuestionGroupModel> issueTypeList) {
        this.issueTypeList = issueTypeList;
    }

}
