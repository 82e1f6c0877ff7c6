/*
 * Pairs an issue title with a link string and parcels them as two strings, title first and then
 * URL. The CREATOR reads them back in that order, and getCreator returns the same CREATOR
 * instance.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerGroupItemModel implements Parcelable {

    private String issueTitle;

    private String issueUrl;

    /**
     * CustomerQuestionGroupModel writes lists of these with writeList, so on the read side each
     * element is found by class name and rebuilt through this CREATOR.
     */
    public static final Parcelable.Creator<CustomerGroupItemModel> CREATOR = new Parcelable.Creator<CustomerGroupItemModel>() {
        @Override
        public CustomerGroupItemModel createFromParcel(Parcel source) {
            CustomerGroupItemModel customerQuestionModel = new CustomerGroupItemModel();

            // Read order must stay title then URL to match writeToParcel. Swapping it would
            // exchange the two strings silently.
            customerQuestionModel.setIssueTitle(source.readString());
            customerQuestionModel.setIssueUrl(source.readString());

            return customerQuestionModel;
        }

        @Override
        public CustomerGroupItemModel[] newArray(int size) {
            return new CustomerGroupItemModel[size];
        }
    };

    public static Parcelable.Creator<CustomerGroupItemModel> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.issueTitle);
        dest.writeString(this.issueUrl);
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public String getIssueUrl() {
        return issueUrl;
    }

    public void setIssueUrl(String issueUrl) {
        this.issueUrl = issueUrl;
    }
}
