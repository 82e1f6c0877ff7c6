/*
 * Pairs a date string with a fund-change figure and passes the pair through a Parcel: date is
 * written first and changeFund second, and CREATOR reads them back in that order.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class FundIncreaseModel implements Parcelable{

	private String date;
	
	private String changeFund;

	/**
	 * date is read before changeFund to match writeToParcel. Both are strings, so swapping the
	 * order on one side would not fail; it would silently exchange the two values.
	 */
	public static final Parcelable.Creator<FundIncreaseModel> CREATOR = new Parcelable.Creator<FundIncreaseModel>() {
		@Override
		public FundIncreaseModel createFromParcel(Parcel source) {
			FundIncreaseModel model = new FundIncreaseModel();
			model.setDate(source.readString());
			model.setChangeFund(source.readString());
			return model;
		}

		@Override
		public FundIncreaseModel[] newArray(int size) {
			return new FundIncreaseModel[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(date);
		dest.writeString(changeFund);
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getChangeFund() {
		return changeFund;
	}

	public void setChangeFund(String changeFund) {
		this.changeFund = changeFund;
	}

	
}
