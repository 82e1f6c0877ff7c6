/*
 * Represents a titled group of CustomerGroupItemModel entries, with a type string and a local
 * expansion flag. writeToParcel writes the title, the item list and the type in that order. The
 * CREATOR reads them back in the same order and rebuilds the list into a new ArrayList.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerQuestionGroupModel implements Parcelable {

    private String issueTitle;

    private ArrayList<CustomerGroupItemModel> issueList;

    /**
     * Set from Boolean.FALSE through auto-unboxing. It is not parcelled, so a copy created from a
     * Parcel always starts as false.
     */
    private boolean isExpansion = Boolean.FALSE;

    private String issueType;

    public static final Parcelable.Creator<CustomerQuestionGroupModel> CREATOR = new Parcelable.Creator<CustomerQuestionGroupModel>() {
        @Override
        public CustomerQuestionGroupModel createFromParcel(Parcel source) {
            CustomerQuestionGroupModel customerQuestionModel = new CustomerQuestionGroupModel();

            customerQuestionModel.setIssueTitle(source.readString());
            ArrayList<CustomerGroupItemModel> model = new ArrayList<CustomerGroupItemModel>();
            // readList appends into the list it is given and resolves each element's class with
            // the Creator's class loader, so the elements come back as CustomerGroupItemModel. If
            // a null list was written, nothing is appended, and the group ends up with an empty
            // list instead of null.
            source.readList(model, getClass().getClassLoader());
            customerQuestionModel.setIssueList(model);
            customerQuestionModel.setIssueType(source.readString());
            return customerQuestionModel;
        }

        @Override
        public CustomerQuestionGroupModel[] newArray(int size) {
            return new CustomerQuestionGroupModel[size];
        }
    };

    public static Parcelable.Creator<CustomerQuestionGroupModel> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.issueTitle);
        dest.writeList(this.issueList);
        dest.writeString(this.issueType);
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public ArrayList<CustomerGroupItemModel> getIssueList() {
        return issueList;
    }

    public void setIssueList(ArrayList<CustomerGroupItemModel> issueList) {
        this.issueList = issueList;
    }

    public boolean isExpansion() {
        return isExpansion;
    }

    public void setExpansion(boolean expansion) {
        isExpansion = expansion;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }
}
