/*
 * Holds a PersonalPasswordResponse, with a CREATOR that makes a wrapper and sets its response from
 * a single parcelable read from the parcel. Because the constructor is protected, code outside
 * this package and its subclasses gets instances through CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.PersonalPasswordResponse;

public class PersonalPasswordResponseWapper implements Parcelable {
    private PersonalPasswordResponse response;

    /**
     * CREATOR relies on this no-argument constructor, then fills the field through setResponse.
     */
    protected PersonalPasswordResponseWapper() {
    }

    public static final Creator<PersonalPasswordResponseWapper> CREATOR = new Creator<PersonalPasswordResponseWapper>() {
        public PersonalPasswordResponseWapper createFromParcel(Parcel source) {
            PersonalPasswordResponseWapper wapper = new PersonalPasswordResponseWapper();
            // A stored entry of another type raises ClassCastException here, and a null entry
            // leaves the response null.
            wapper.setResponse((PersonalPasswordResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public PersonalPasswordResponseWapper[] newArray(int size) {
            return new PersonalPasswordResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public PersonalPasswordResponse getResponse() {
        return response;
    }

    public void setResponse(PersonalPasswordResponse response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
