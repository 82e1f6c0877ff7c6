/*
 * Transports a MyGoldLiveRoomScriptsCountResponse through a Parcel inside a wrapper that holds
 * nothing else. writeToParcel writes the response as one parcelable, and CREATOR builds a wrapper
 * with the default constructor and sets the response read back from that same position, so both
 * sides must stay in step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MyGoldLiveRoomScriptsCountResponse;

public class MyGoldLiveRoomScriptsCountResponseWapper implements Parcelable {
    private MyGoldLiveRoomScriptsCountResponse response;

    public static final Creator<MyGoldLiveRoomScriptsCountResponseWapper> CREATOR = new Creator<MyGoldLiveRoomScriptsCountResponseWapper>() {
        public MyGoldLiveRoomScriptsCountResponseWapper createFromParcel(Parcel source) {
            MyGoldLiveRoomScriptsCountResponseWapper wapper = new MyGoldLiveRoomScriptsCountResponseWapper();
            // If null was written, the wrapper's response is null after reading.
            wapper.setResponse((MyGoldLiveRoomScriptsCountResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public MyGoldLiveRoomScriptsCountResponseWapper[] newArray(int size) {
            // The array's slots start out null.
            return new MyGoldLiveRoomScriptsCountResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public MyGoldLiveRoomScriptsCountResponse getResponse() {
        return response;
    }

    public void setResponse(MyGoldLiveRoomScriptsCountResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
