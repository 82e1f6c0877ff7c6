/*
 * Nests a MyStockResponse inside a Parcel. writeToParcel writes it as a single parcelable, and
 * CREATOR reads that entry back into a newly made wrapper via setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MyStockResponse;

public class MyStockResponseWapper implements Parcelable {
    private MyStockResponse response;

    public static final Creator<MyStockResponseWapper> CREATOR = new Creator<MyStockResponseWapper>() {
        public MyStockResponseWapper createFromParcel(Parcel source) {
            MyStockResponseWapper wapper = new MyStockResponseWapper();
            // Reads the one entry written by writeToParcel; the cast fails with ClassCastException
            // if another type was stored.
            wapper.setResponse((MyStockResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public MyStockResponseWapper[] newArray(int size) {
            return new MyStockResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public MyStockResponse getResponse() {
        return response;
    }

    public void setResponse(MyStockResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on unchanged to the response.
        dest.writeParcelable(response, flags);
    }
}
