/*
 * One chosen condition in a stock-screening selection, holding a field name and an option id that
 * callers can change through setters. writeToParcel writes field before optionId, and the Creator
 * reads them back in that same order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 涨幅选股中选中的一个条件
 */
public class IncreaseSelectModel implements Parcelable {

	/**
	 * Either value may be null; a null string survives a parcel round trip as null.
	 */
	private String field;
	private String optionId;

	public static final Creator<IncreaseSelectModel> CREATOR = new Creator<IncreaseSelectModel>() {

		@Override
		public IncreaseSelectModel createFromParcel(Parcel in) {
			IncreaseSelectModel r = new IncreaseSelectModel();
			r.field = in.readString();
			r.optionId = in.readString();
			return r;
		}

		@Override
		public IncreaseSelectModel[] newArray(int size) {
			return new IncreaseSelectModel[size];
		}
	};

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(field);
		dest.writeString(optionId);
	}
}
