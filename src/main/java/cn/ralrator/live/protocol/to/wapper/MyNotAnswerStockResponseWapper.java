/*
 * Carries a MyNotAnswerStockResponse in a Parcel through this wrapper. writeToParcel stores the
 * response as one nested parcelable and CREATOR restores it, so the parcel holds exactly one entry
 * per wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MyNotAnswerStockResponse;

public class MyNotAnswerStockResponseWapper implements Parcelable {
    private MyNotAnswerStockResponse response;

    public static final Creator<MyNotAnswerStockResponseWapper> CREATOR = new Creator<MyNotAnswerStockResponseWapper>() {
        public MyNotAnswerStockResponseWapper createFromParcel(Parcel source) {
            MyNotAnswerStockResponseWapper wapper = new MyNotAnswerStockResponseWapper();
            // Resolving with this Creator's class loader lets the nested response's own CREATOR be
            // found; a written null reads back as null.
            wapper.setResponse((MyNotAnswerStockResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public MyNotAnswerStockResponseWapper[] newArray(int size) {
            return new MyNotAnswerStockResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public MyNotAnswerStockResponse getResponse() {
        return response;
    }

    public void setResponse(MyNotAnswerStockResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
