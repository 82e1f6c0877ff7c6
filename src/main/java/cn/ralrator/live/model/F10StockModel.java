/*
 * Holds one row of a peer-comparison table as four strings and passes it between Android
 * components through a Parcel. The Creator rebuilds an instance by reading the strings in the same
 * order that writeToParcel writes them, so the two sequences must always change together.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * F10 同行比较中的一只股票
 */
public class F10StockModel implements Parcelable {

	private String name;
	private String value;
	private String ifSelf;
	private String orderNum;

	public static final Creator<F10StockModel> CREATOR = new Creator<F10StockModel>() {

		@Override
		public F10StockModel createFromParcel(Parcel in) {
			F10StockModel r = new F10StockModel();
			r.name = in.readString();
			r.value = in.readString();
			r.ifSelf = in.readString();
			r.orderNum = in.readString();
			return r;
		}

		@Override
		public F10StockModel[] newArray(int size) {
			return new F10StockModel[size];
		}
	};

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getIfSelf() {
		return ifSelf;
	}

	public String getOrderNum() {
		return orderNum;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
		dest.writeString(ifSelf);
		dest.writeString(orderNum);
	}
}
