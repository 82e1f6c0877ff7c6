/*
 * Carries a response status plus four condition lists and lets them cross Android component
 * boundaries as a Parcelable. writeToParcel packs every field into one Bundle under a string key
 * equal to the field name and writes that Bundle. CREATOR reads the Bundle back and copies each
 * key out through the setters, so the key strings in the two methods must match exactly. Nothing
 * is validated or defaulted, so any field may come back null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.IncreaseCoditionModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.SelectConditionModel;

import java.util.ArrayList;

/**
 * 个股增仓提醒初始化请求
 */
public class IncreaseInitResponse implements Parcelable {

    /**
     * Stored as a single Parcelable under the key "responseStatus" and cast back to ResponseStatus
     * on read.
     */
    private ResponseStatus responseStatus;

    /**
     * Shares the IncreaseCoditionModel element type with lockProcessConditions and sortConditions;
     * only the Bundle key tells the three lists apart.
     */
    private ArrayList<IncreaseCoditionModel> increaseConditions;

    /**
     * The only list here with a different element type, SelectConditionModel.
     */
    private ArrayList<SelectConditionModel> selectConditions;

    private ArrayList<IncreaseCoditionModel> lockProcessConditions;

    private ArrayList<IncreaseCoditionModel> sortConditions;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<IncreaseCoditionModel> getIncreaseConditions() {
        return increaseConditions;
    }

    public void setIncreaseConditions(ArrayList<IncreaseCoditionModel> increaseConditions) {
        this.increaseConditions = increaseConditions;
    }

    public ArrayList<SelectConditionModel> getSelectConditions() {
        return selectConditions;
    }

    public void setSelectConditions(ArrayList<SelectConditionModel> selectConditions) {
        this.selectConditions = selectConditions;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the parcel framework that no special contents such as file descriptors
        // are present.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Going through a Bundle means values are found by key, not position, so a field added
        // later needs a matching put here and a get in createFromParcel, but not in the same
        // order.
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // A null list is stored as a null value under its key and reads back as null, not as an
        // empty list.
        bundle.putParcelableArrayList("increaseConditions", increaseConditions);
        bundle.putParcelableArrayList("selectConditions", selectConditions);
        bundle.putParcelableArrayList("lockProcessConditions", lockProcessConditions);
        bundle.putParcelableArrayList("sortConditions", sortConditions);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<IncreaseInitResponse> CREATOR = new Parcelable.Creator<IncreaseInitResponse>() {
        @Override
        public IncreaseInitResponse createFromParcel(Parcel source) {
            IncreaseInitResponse increaseInitResponse = new IncreaseInitResponse();
            // The anonymous Creator's class loader is handed to the Bundle so it can rebuild
            // ResponseStatus and the model classes when it unparcels them.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // If readBundle yields null, the fresh object is returned with every field still null
            // rather than throwing.
            if(bundle != null) {
                increaseInitResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                // A missing key gives a null list, so callers must null-check each list getter
                // after unparcelling.
                increaseInitResponse.setIncreaseConditions(bundle.getParcelableArrayList("increaseConditions"));
                increaseInitResponse.setSelectConditions(bundle.getParcelableArrayList("selectConditions"));
                increaseInitResponse.setLockProcessConditions(bundle.getParcelableArrayList("lockProcessConditions"));
                increaseInitResponse.setSortConditions(bundle.getParcelableArrayList("sortConditions"));
            }
            return increaseInitResponse;
        }

        @Override
        public IncreaseInitResponse[] newArray(int size) {
            return new IncreaseInitResponse[size];
        }
    };

    /**
     * Read and written under the key "lockProcessConditions", declared after CREATOR but parcelled
     * like the other fields.
     */
    public ArrayList<IncreaseCoditionModel> getLockProcessConditions() {
        return lockProcessConditions;
    }

    public void setLockProcessConditions(ArrayList<IncreaseCoditionModel> lockProcessConditions) {
        this.lockProcessConditions = lockProcessConditions;
    }

    /**
     * Parcelled under the key "sortConditions" with the same IncreaseCoditionModel element type as
     * the other two lists.
     */
    public ArrayList<IncreaseCoditionModel> getSortConditions() {
        return sortConditions;
    }

    public void setSortConditions(ArrayList<IncreaseCoditionModel> sortConditions) {
        this.sortConditions = sortConditions;
    }
}
