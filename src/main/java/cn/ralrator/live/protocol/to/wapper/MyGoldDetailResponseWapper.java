/*
 * Wraps a MyGoldDetailResponse so it can be written into and read out of a Parcel. writeToParcel
 * stores the response as a nested parcelable, passing its flags along, and CREATOR creates a
 * wrapper and fills it from that entry.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MyGoldDetailResponse;

public class MyGoldDetailResponseWapper implements Parcelable {
    private MyGoldDetailResponse response;

    public static final Creator<MyGoldDetailResponseWapper> CREATOR = new Creator<MyGoldDetailResponseWapper>() {
        public MyGoldDetailResponseWapper createFromParcel(Parcel source) {
            MyGoldDetailResponseWapper wapper = new MyGoldDetailResponseWapper();
            // The class loader comes from this Creator, which lets readParcelable locate the
            // response class and its CREATOR.
            wapper.setResponse((MyGoldDetailResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public MyGoldDetailResponseWapper[] newArray(int size) {
            return new MyGoldDetailResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public MyGoldDetailResponse getResponse() {
        return response;
    }

    public void setResponse(MyGoldDetailResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
