/*
 * Holds a PersonalNickNameResponse and declares a CREATOR that builds a wrapper and fills its
 * response from one parcelable entry read from the parcel. The constructor is protected, so code
 * outside this package and its subclasses obtains instances through CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.PersonalNickNameResponse;

public class PersonalNickNameResponseWapper implements Parcelable {
    private PersonalNickNameResponse response;

    /**
     * CREATOR calls this no-argument constructor before setResponse.
     */
    protected PersonalNickNameResponseWapper() {
    }

    public static final Creator<PersonalNickNameResponseWapper> CREATOR = new Creator<PersonalNickNameResponseWapper>() {
        public PersonalNickNameResponseWapper createFromParcel(Parcel source) {
            PersonalNickNameResponseWapper wapper = new PersonalNickNameResponseWapper();
            // Expects the next parcel entry to be a PersonalNickNameResponse, resolved with this
            // Creator's class loader.
            wapper.setResponse((PersonalNickNameResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public PersonalNickNameResponseWapper[] newArray(int size) {
            return new PersonalNickNameResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public PersonalNickNameResponse getResponse() {
        return response;
    }

    public void setResponse(PersonalNickNameResponse response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
