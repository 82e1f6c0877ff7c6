package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * F10 同行比较 / 收入构成的一项: name and value (a number as text); in a comparison orderNum is the
 * rank and ifSelf "1" marks the stock itself.
 */
public class F10StockModel implements Parcelable {

	private String name;
	private String value;
	private String orderNum;
	private String ifSelf;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getIfSelf() {
		return ifSelf;
	}

	public void setIfSelf(String ifSelf) {
		this.ifSelf = ifSelf;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
		dest.writeString(orderNum);
		dest.writeString(ifSelf);
	}

	public static final Creator<F10StockModel> CREATOR = new Creator<F10StockModel>() {
		@Override
		public F10StockModel createFromParcel(Parcel source) {
			F10StockModel item = new F10StockModel();
			item.setName(source.readString());
			item.setValue(source.readString());
			item.setOrderNum(source.readString());
			item.setIfSelf(source.readString());
			return item;
		}

		@Override
		public F10StockModel[] newArray(int size) {
			return new F10StockModel[size];
		}
	};
}
