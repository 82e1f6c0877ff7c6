/*
 * Holds one name/value pair of company details as two mutable strings, parceled in the order key,
 * then value.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公司资料中的一项：名称与值
 */
public class CompanyRes implements Parcelable {

	private String key;
	private String value;

	public static final Creator<CompanyRes> CREATOR = new Creator<CompanyRes>() {

		@Override
		public CompanyRes createFromParcel(Parcel in) {
			CompanyRes r = new CompanyRes();
			// Reads key before value to match writeToParcel. Swapping the order on either side
			// swaps the two fields after a round trip.
			r.key = in.readString();
			r.value = in.readString();
			return r;
		}

		@Override
		public CompanyRes[] newArray(int size) {
			return new CompanyRes[size];
		}
	};

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(value);
	}
}
