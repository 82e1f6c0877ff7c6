/*
 * Wraps one ImportMatterResponse for passing through a Parcel, writing it as the only value and
 * restoring it through CREATOR into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.ImportMatterResponse;

public class ImportMatterWrapper implements Parcelable{
    private ImportMatterResponse response;

    public ImportMatterResponse getResponse() {
        return response;
    }

    public void setResponse(ImportMatterResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags pass straight to the nested response; with a null response only a null marker is
        // written, which reads back as null.
        dest.writeParcelable(response, flags);
    }

    public static final Parcelable.Creator<ImportMatterWrapper> CREATOR = new Parcelable.Creator<ImportMatterWrapper>() {
        public ImportMatterWrapper createFromParcel(Parcel in) {
            ImportMatterWrapper request = new ImportMatterWrapper();
            // The loader is taken from the anonymous Creator class and resolves the class name
            // stored ahead of the response's contents.
            request.setResponse((ImportMatterResponse) in.readParcelable(getClass().getClassLoader()));
            return request;
        }

        public ImportMatterWrapper[] newArray(int size) {
            return new ImportMatterWrapper[size];
        }
    };
}
