/*
 * Holds a warning's type, its text and a related link string, parcelled as three strings. The
 * order on the wire is type, information, informationUrl, which differs from the order the fields
 * are declared in. The CREATOR and writeToParcel both use the wire order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerWarningModel implements Parcelable {

    private String information;

    private String informationUrl;

    private String type;

    public static final Parcelable.Creator<CustomerWarningModel> CREATOR = new Parcelable.Creator<CustomerWarningModel>() {
        @Override
        public CustomerWarningModel createFromParcel(Parcel source) {
            CustomerWarningModel customerWarningModel = new CustomerWarningModel();

            // Reads follow the write order (type, information, informationUrl), not the
            // declaration order. Reordering either method without the other moves text into the
            // wrong fields.
            customerWarningModel.setType(source.readString());
            customerWarningModel.setInformation(source.readString());
            customerWarningModel.setInformationUrl(source.readString());
            return customerWarningModel;
        }

        @Override
        public CustomerWarningModel[] newArray(int size) {
            return new CustomerWarningModel[size];
        }
    };

    /**
     * Returns the same static CREATOR as the field.
     */
    public static Parcelable.Creator<CustomerWarningModel> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.information);
        dest.writeString(this.informationUrl);
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getInformationUrl() {
        return informationUrl;
    }

    public void setInformationUrl(String informationUrl) {
        this.informationUrl = informationUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
