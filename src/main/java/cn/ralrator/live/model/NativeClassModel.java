/*
 * Wraps a single RedirectInfo so it can travel through a Parcel. Writing delegates to
 * RedirectInfo's own parcelling via writeParcelable, and reading casts the result of
 * readParcelable back.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeClassModel implements Parcelable {
    /**
     * The field shares its type's name. In the setter's assignment the name refers to this field,
     * while in the cast in createFromParcel it names the type.
     */
    private RedirectInfo RedirectInfo;

    public NativeClassModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(RedirectInfo, flags);
    }

    public static final Parcelable.Creator<NativeClassModel> CREATOR = new Parcelable.Creator<NativeClassModel>() {

        @Override
        public NativeClassModel[] newArray(int size) {
            return new NativeClassModel[size];
        }

        @Override
        public NativeClassModel createFromParcel(Parcel source) {
            NativeClassModel model = new NativeClassModel();
            // If a null RedirectInfo was written, readParcelable returns null, so the model reads
            // back without redirect info.
            model.setRedirectInfo((RedirectInfo)source.readParcelable(getClass().getClassLoader()));
            return model;
        }
    };

    public RedirectInfo getRedirectInfo() {
        return RedirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        RedirectInfo = redirectInfo;
    }
}
