/*
 * Holds the gold and voucher balance counts as strings and carries them across a Parcel.
 * writeToParcel writes goldCount and then voucherCount, and CREATOR reads them back in that same
 * order. Any new field must be added at the same position on both sides.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:账户余额
 */

public class AccountBalanceItem implements Parcelable {

    private String goldCount;
    private String voucherCount;

    public AccountBalanceItem() {
    }

    public String getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }

    public String getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(String voucherCount) {
        this.voucherCount = voucherCount;
    }

    /**
     * Returns the same shared CREATOR instance.
     */
    public static Creator<AccountBalanceItem> getCreator() {
        return CREATOR;
    }

    /**
     * Rebuilds an item through the setters, reading goldCount before voucherCount to match
     * writeToParcel; a null string written comes back as null.
     */
    public static final Creator<AccountBalanceItem> CREATOR = new Creator<AccountBalanceItem>() {
        @Override
        public AccountBalanceItem createFromParcel(Parcel source) {
            AccountBalanceItem item = new AccountBalanceItem();
            item.setGoldCount(source.readString());
            item.setVoucherCount(source.readString());
            return item;
        }

        @Override
        public AccountBalanceItem[] newArray(int size) {
            return new AccountBalanceItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goldCount);
        dest.writeString(voucherCount);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }
}
