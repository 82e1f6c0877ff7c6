/*
 * Keeps a PersonalPhoneResponse and supplies a CREATOR that creates a wrapper and sets its
 * response from one parcelable entry in the parcel. With a protected constructor, code outside
 * this package and its subclasses relies on CREATOR for instances.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.PersonalPhoneResponse;

public class PersonalPhoneResponseWapper implements Parcelable {
    private PersonalPhoneResponse response;

    /**
     * CREATOR invokes this no-argument constructor before setting the response.
     */
    protected PersonalPhoneResponseWapper() {
    }

    public static final Creator<PersonalPhoneResponseWapper> CREATOR = new Creator<PersonalPhoneResponseWapper>() {
        public PersonalPhoneResponseWapper createFromParcel(Parcel source) {
            PersonalPhoneResponseWapper wapper = new PersonalPhoneResponseWapper();
            // Resolves the entry with this Creator's class loader and casts it to
            // PersonalPhoneResponse.
            wapper.setResponse((PersonalPhoneResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public PersonalPhoneResponseWapper[] newArray(int size) {
            return new PersonalPhoneResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public PersonalPhoneResponse getResponse() {
        return response;
    }

    public void setResponse(PersonalPhoneResponse response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
