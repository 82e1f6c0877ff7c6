/*
 * Parcels a MyAskStockResponse by nesting it as the wrapper's only written entry, and CREATOR
 * later rebuilds a wrapper from that entry. Reading and writing must stay one-to-one, because
 * Parcel data is positional and carries no field names.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MyAskStockResponse;

public class MyAskStockResponseWapper implements Parcelable{
    private MyAskStockResponse response;

    public static final Creator<MyAskStockResponseWapper> CREATOR = new Creator<MyAskStockResponseWapper>() {
        public MyAskStockResponseWapper createFromParcel(Parcel source) {
            MyAskStockResponseWapper wapper = new MyAskStockResponseWapper();
            // Any other type in this slot raises ClassCastException at the cast.
            wapper.setResponse((MyAskStockResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public MyAskStockResponseWapper[] newArray(int size) {
            return new MyAskStockResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public MyAskStockResponse getResponse() {
        return response;
    }

    public void setResponse(MyAskStockResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
