/*
 * Holds three lists of column entries grouped by year, by quarter, and by date, plus a response
 * status, and carries them as a Parcelable. Serialization mixes two styles: the status goes into a
 * Bundle, and the three lists follow it positionally in the same Parcel. CREATOR reads the Bundle
 * first and then the lists in year, quarter, date order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.ColumnEntity;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class MainIndexResponse implements Parcelable {

    private ArrayList<ColumnEntity> byYear; //年
    private ArrayList<ColumnEntity> byQtr; //季度
    private ArrayList<ColumnEntity> byDate; //日期

    private ResponseStatus responseStatus;


    public ArrayList<ColumnEntity> getByYear() {
        return byYear;
    }

    public void setByYear(ArrayList<ColumnEntity> byYear) {
        this.byYear = byYear;
    }

    public ArrayList<ColumnEntity> getByQtr() {
        return byQtr;
    }

    public void setByQtr(ArrayList<ColumnEntity> byQtr) {
        this.byQtr = byQtr;
    }

    public ArrayList<ColumnEntity> getByDate() {
        return byDate;
    }

    public void setByDate(ArrayList<ColumnEntity> byDate) {
        this.byDate = byDate;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public static final Creator<MainIndexResponse> CREATOR = new Creator<MainIndexResponse>() {

        @Override
        public MainIndexResponse createFromParcel(Parcel parcel) {
            MainIndexResponse mainIndexResponse = new MainIndexResponse();

            // Uses the Creator's class loader so the ResponseStatus inside the Bundle can be
            // rebuilt.
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());

            // When no Bundle is found, the lists are not read either and all fields stay null.
            if (bundle == null) {
                return mainIndexResponse;
            }

            mainIndexResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
            ArrayList<ColumnEntity> columnYearEntityList = new ArrayList<ColumnEntity>();
            // Lists are read with ColumnEntity's class loader and into new ArrayLists, in the same
            // year, quarter, date order that writeToParcel uses.
            parcel.readList(columnYearEntityList, ColumnEntity.class.getClassLoader());
            mainIndexResponse.setByYear(columnYearEntityList);
            ArrayList<ColumnEntity> columnQtrEntityList = new ArrayList<ColumnEntity>();
            parcel.readList(columnQtrEntityList, ColumnEntity.class.getClassLoader());
            mainIndexResponse.setByQtr(columnQtrEntityList);
            ArrayList<ColumnEntity> columnDateEntityList = new ArrayList<ColumnEntity>();
            parcel.readList(columnDateEntityList, ColumnEntity.class.getClassLoader());
            mainIndexResponse.setByDate(columnDateEntityList);


            return mainIndexResponse;
        }

        @Override
        public MainIndexResponse[] newArray(int i) {
            return new MainIndexResponse[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // the bundle goes first, matching the read order in CREATOR
        parcel.writeBundle(bundle);
        // The three lists are written positionally after the Bundle, so their order here must
        // match the reads.
        parcel.writeList(byYear);
        parcel.writeList(byQtr);
        parcel.writeList(byDate);
    }
}
