/*
 * Wraps one OptionMustReadResponse so it can be passed through a Parcel as a single nested
 * Parcelable. writeToParcel and createFromParcel each handle only that one field.
 */
package cn.ralrator.live.indexPage.optionMustRead;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionMustReadWrapper implements Parcelable {

    private OptionMustReadResponse response;

    /**
     * Casts the nested read back to OptionMustReadResponse and loads its class with this Creator's
     * class loader.
     */
    public static final Creator<OptionMustReadWrapper> CREATOR = new Creator<OptionMustReadWrapper>() {
        @Override
        public OptionMustReadWrapper createFromParcel(Parcel in) {
            OptionMustReadWrapper wrapper = new OptionMustReadWrapper();
            wrapper.setResponse((OptionMustReadResponse) in.readParcelable(getClass().getClassLoader()));
            return wrapper;
        }

        @Override
        public OptionMustReadWrapper[] newArray(int size) {
            return new OptionMustReadWrapper[size];
        }
    };

    /**
     * Leaves response null until setResponse or createFromParcel assigns it.
     */
    public OptionMustReadWrapper() {
    }

    public OptionMustReadResponse getResponse() {
        return response;
    }

    public void setResponse(OptionMustReadResponse response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(response, flags);
    }
}
