/*
 * Carries a status object plus two strings, min and allowed, across Android Parcels. writeToParcel
 * packs them into one Bundle keyed by field name, and the CREATOR unpacks them by those keys.
 * isAllowed reads the raw allowed string as a flag.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class StockRecentMinResponse implements Parcelable {
    private ResponseStatus responseStatus;
    private String min;
    private String allowed;

    @Override
    public int describeContents() {
        return 0;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each key here must match the one read in createFromParcel; a mismatch quietly yields
        // null, not an error.
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", this.responseStatus);
        bundle.putString("min", this.min);
        bundle.putString("allowed", this.allowed);
        dest.writeBundle(bundle);
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    /**
     * Only the exact string "1" counts as allowed, so null, "0", "true" and "1" with spaces all
     * give false. Calling equals on the literal keeps a null field from throwing.
     */
    public boolean isAllowed() {
        if("1".equals(this.allowed)) {
            return true;
        }else {
            return false;
        }
    }

    public String getAllowed() {
        return allowed;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public static final Creator<StockRecentMinResponse> CREATOR = new Parcelable.Creator<StockRecentMinResponse>() {
        @Override
        public StockRecentMinResponse createFromParcel(Parcel source) {
            StockRecentMinResponse response = new StockRecentMinResponse();
            Bundle bundle = source.readBundle(StockRecentMinResponse.class.getClassLoader());
            // If the Parcel holds no Bundle, the new object keeps all three fields null.
            if(null != bundle) {
                response.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                response.setMin(bundle.getString("min"));
                response.setAllowed(bundle.getString("allowed"));
            }
            return response;
        }

        @Override
        public StockRecentMinResponse[] newArray(int size) {
            return new StockRecentMinResponse[size];
        }
    };
}
