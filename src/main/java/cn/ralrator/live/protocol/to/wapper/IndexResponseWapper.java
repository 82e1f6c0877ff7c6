/*
 * Carries an IndexResponse across a Parcel by nesting it. writeToParcel writes the response as one
 * parcelable, and CREATOR builds a fresh wrapper by reading that same single entry back.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IndexResponse;

public class IndexResponseWapper implements Parcelable{
    private IndexResponse response;

    public static final Creator<IndexResponseWapper> CREATOR = new Creator<IndexResponseWapper>() {
        public IndexResponseWapper createFromParcel(Parcel source) {
            IndexResponseWapper wapper = new IndexResponseWapper();
            // Uses the class loader that loaded this Creator so the nested response's own CREATOR
            // can be found; a null response written earlier comes back as null.
            wapper.setResponse((IndexResponse) source.readParcelable(this.getClass().getClassLoader()));
            return wapper;
        }

        public IndexResponseWapper[] newArray(int size) {
            return new IndexResponseWapper[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public IndexResponse getResponse() {
        return response;
    }

    public void setResponse(IndexResponse response) {
        this.response = response;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
