/*
 * Packs a LoginResponse into a Parcel as one nested parcelable, and CREATOR unpacks that entry
 * into a new wrapper, so the response can be parcelled through this type.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LoginResponse;

public class LoginResponseWapper implements Parcelable{
    private LoginResponse response;

    public static final Creator<LoginResponseWapper> CREATOR = new Creator<LoginResponseWapper>() {
        public LoginResponseWapper createFromParcel(Parcel source) {
            LoginResponseWapper wapper = new LoginResponseWapper();
            // Mirrors writeToParcel: it reads exactly one parcelable entry, resolves it with this
            // Creator's class loader and casts it to LoginResponse.
            wapper.setResponse((LoginResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public LoginResponseWapper[] newArray(int size) {
            return new LoginResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public LoginResponse getResponse() {
        return response;
    }

    public void setResponse(LoginResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
