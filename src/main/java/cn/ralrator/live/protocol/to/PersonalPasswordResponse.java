/*
 * Carries a status and a validId string, written by position into a Parcel and read back in the
 * same order by CREATOR.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class PersonalPasswordResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * Held as a String; a null value written with writeString comes back as null from readString.
     */
    private String validId;

    public static final Creator<PersonalPasswordResponse> CREATOR = new Creator<PersonalPasswordResponse>() {
        @Override
        public PersonalPasswordResponse createFromParcel(Parcel source) {
            PersonalPasswordResponse personalPasswordResponse = new PersonalPasswordResponse();

            // Reads the status first, followed by validId, matching writeToParcel.
            personalPasswordResponse.setResponseStatus((ResponseStatus) source.readParcelable(getClass().getClassLoader()));
            personalPasswordResponse.setValidId(source.readString());

            return personalPasswordResponse;
        }

        @Override
        public PersonalPasswordResponse[] newArray(int size) {
            return new PersonalPasswordResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read in CREATOR at the same position.
        dest.writeParcelable(responseStatus,flags);
        dest.writeString(validId);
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

    public String getValidId() {
        return validId;
    }

    public void setValidId(String validId) {
        this.validId = validId;
    }
}
