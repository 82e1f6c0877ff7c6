/*
 * Carries a response status and one GuessPopInfoModel through a Parcel as two Parcelable values
 * written back to back. Nothing is keyed, so createFromParcel must read them in exactly the write
 * order, status first; swapping either side would cast the wrong object.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.GuessPopInfoModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class GuessPopInfoResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private GuessPopInfoModel userIsBetting;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus status) {
        this.responseStatus = status;
    }

    public GuessPopInfoModel getUserIsBetting() {
        return userIsBetting;
    }

    public void setUserIsBetting(GuessPopInfoModel userIsBetting) {
        this.userIsBetting = userIsBetting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseStatus, flags);
        // writeParcelable records the class name before the object, so a null userIsBetting is
        // written as a null marker and read back as null.
        dest.writeParcelable(userIsBetting, flags);
    }

    public static final Parcelable.Creator<GuessPopInfoResponse> CREATOR = new Parcelable.Creator<GuessPopInfoResponse>() {
        public GuessPopInfoResponse createFromParcel(Parcel source) {
            GuessPopInfoResponse vo = new GuessPopInfoResponse();
            // Both reads use the Creator's class loader to look up the class named in the stream.
            vo.setResponseStatus((ResponseStatus) (source.readParcelable(getClass().getClassLoader())));
            vo.setUserIsBetting((GuessPopInfoModel) source.readParcelable(getClass().getClassLoader()));

            return vo;
        }

        public GuessPopInfoResponse[] newArray(int size) {
            return new GuessPopInfoResponse[size];
        }
    };
}
