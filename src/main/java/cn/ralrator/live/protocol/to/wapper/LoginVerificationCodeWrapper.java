/*
 * Wraps the verification-code response so it can travel in a Parcel. The wrapper writes nothing
 * but the nested response, and CREATOR rebuilds a wrapper by reading that single value back. Any
 * field added here must be written and read in matching order on both sides.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LoginVerificationCodeResponse;

/**
 *  封装请求验证码的response
 */
public class LoginVerificationCodeWrapper implements Parcelable {

    private LoginVerificationCodeResponse response;


    public LoginVerificationCodeResponse getResponse() {
        return response;
    }

    public void setResponse(LoginVerificationCodeResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(response, flags);
    }

    public static final Creator<LoginVerificationCodeWrapper> CREATOR =    new Creator<LoginVerificationCodeWrapper>() {

        @Override
        public LoginVerificationCodeWrapper createFromParcel(Parcel source) {
            LoginVerificationCodeWrapper resultWapper = new LoginVerificationCodeWrapper();
            // Passing the loader of the anonymous Creator class lets the response class named in
            // the parcel be found. The cast only narrows the returned Parcelable.
            resultWapper.setResponse((LoginVerificationCodeResponse) source.readParcelable(this.getClass().getClassLoader()));
            return resultWapper;
        }

        @Override

        public LoginVerificationCodeWrapper[] newArray(int size) {
            return new LoginVerificationCodeWrapper[size];
        }
    };

}
