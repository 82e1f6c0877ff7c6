/*
 * Pairs a trade date string with a stock count string and parcels them by position, date first and
 * then count. The CREATOR reads them in the same order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DateList implements Parcelable {

    private String tradeDate;

    private String stockNumber;

    public static final Creator<DateList> CREATOR = new Creator<DateList>() {
        @Override
        public DateList createFromParcel(Parcel source) {

            DateList dateList = new DateList();

            // Must mirror the order in writeToParcel. Both values are strings, so a swap would go
            // unnoticed at runtime.
            dateList.setTradeDate(source.readString());
            dateList.setStockNumber(source.readString());

            return dateList;
        }

        @Override
        public DateList[] newArray(int size) {
            return new DateList[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeDate);
        dest.writeString(this.stockNumber);
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }
}
